/*
 * Stand-in for the app's native audio engines, whose libraries are not in the tree: the OpenSL ES
 * sound pool (audio/OpenSLSoundPool), the Oboe engine (audio/OboeSoundManager.kt) and the
 * Superpowered engine (createkit/managers/SuperpoweredManager). It does what a device does, with
 * no sound card: loaded sounds get ids per path and keep their playing, looping, volume and
 * stopping state; a one-shot sound stops when its length (read from a PCM WAV header) has passed.
 * File work is done for real on PCM WAV: trim cuts the range in seconds, waveform data and frame
 * gains are peaks of the samples. Pitch/tempo baking (pitchFile) hands the samples to Rubber Band's
 * offline stretcher (Debian's librubberband): pitch scale 2^(semitones/12), time ratio 1/tempo, written
 * as 16-bit PCM WAV at the input's rate and channels; pitch 0 at tempo 1 copies the file as it is.
 * The microphone is a WAV file named by the Java system property "pads.microphone": a recording
 * copies it into the target file.
 */
#include <jni.h>
#include <math.h>
#include <rubberband/rubberband-c.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

/* ---- PCM WAV ---- */

struct wav {
    unsigned char *bytes;
    long size;
    long fmt, fmt_size, data;
    int channels, rate, bits, block;
    long frames;
};

static long le(const unsigned char *p, int n) {
    long v = 0;
    for (int i = n - 1; i >= 0; i--) v = (v << 8) | p[i];
    return v;
}

static unsigned char *read_file(const char *path, long *size) {
    FILE *f = fopen(path, "rb");
    if (!f) return NULL;
    fseek(f, 0, SEEK_END);
    *size = ftell(f);
    fseek(f, 0, SEEK_SET);
    unsigned char *bytes = malloc(*size > 0 ? *size : 1);
    if (fread(bytes, 1, *size, f) != (size_t) *size) {
        free(bytes);
        bytes = NULL;
    }
    fclose(f);
    return bytes;
}

/* Reads a whole PCM WAV file; 0 when it is one. */
static int wav_read(const char *path, struct wav *w) {
    memset(w, 0, sizeof *w);
    w->fmt = w->data = -1;
    w->bytes = read_file(path, &w->size);
    if (!w->bytes || w->size < 12 || memcmp(w->bytes, "RIFF", 4) || memcmp(w->bytes + 8, "WAVE", 4)) return -1;
    for (long pos = 12; pos + 8 <= w->size;) {
        long len = le(w->bytes + pos + 4, 4);
        if (!memcmp(w->bytes + pos, "fmt ", 4) && len >= 16 && pos + 8 + len <= w->size) {
            w->fmt = pos;
            w->fmt_size = 8 + len;
        } else if (!memcmp(w->bytes + pos, "data", 4)) {
            w->data = pos + 8;
            if (len > w->size - w->data) len = w->size - w->data;
            w->frames = len;
            break;
        }
        pos += 8 + len + (len & 1);
    }
    if (w->fmt < 0 || w->data < 0) return -1;
    const unsigned char *f = w->bytes + w->fmt + 8;
    int format = (int) le(f, 2);
    w->channels = (int) le(f + 2, 2);
    w->rate = (int) le(f + 4, 4);
    w->block = (int) le(f + 12, 2);
    w->bits = (int) le(f + 14, 2);
    if ((format != 1 && format != 0xFFFE) || w->channels < 1 || w->rate < 1 || w->bits < 8
            || w->block < w->channels * (w->bits / 8)) return -1;
    w->frames /= w->block;
    return 0;
}

/* One sample as 16-bit: the two high bytes of wider samples, 8-bit ones centred and scaled. */
static int wav_sample(const struct wav *w, long frame, int channel) {
    int width = w->bits / 8;
    const unsigned char *p = w->bytes + w->data + frame * w->block + channel * width;
    if (width == 1) return (p[0] - 128) * 256;
    return (short) le(p + width - 2, 2);
}

static int write_file(const char *path, const unsigned char *bytes, long size) {
    FILE *f = fopen(path, "wb");
    if (!f) return -1;
    int ok = fwrite(bytes, 1, size, f) == (size_t) size;
    return (fclose(f) == 0 && ok) ? 0 : -1;
}

/* Writes the seconds start..end of in to out; in is read whole first, so both may be one file. */
static int wav_trim(const char *in, const char *out, double start, double end) {
    struct wav w;
    int result = -1;
    if (wav_read(in, &w) == 0) {
        long first = (long) (start * w.rate), last = (long) (end * w.rate);
        if (first < 0) first = 0;
        if (first > w.frames) first = w.frames;
        if (last > w.frames) last = w.frames;
        if (last < first) last = first;
        long data_size = (last - first) * w.block;
        long size = 12 + w.fmt_size + 8 + data_size;
        unsigned char *bytes = malloc(size);
        unsigned char *p = bytes;
        long riff = size - 8;
        memcpy(p, "RIFF", 4);
        for (int i = 0; i < 4; i++) p[4 + i] = (unsigned char) (riff >> (8 * i));
        memcpy(p + 8, "WAVE", 4);
        memcpy(p + 12, w.bytes + w.fmt, w.fmt_size);
        p += 12 + w.fmt_size;
        memcpy(p, "data", 4);
        for (int i = 0; i < 4; i++) p[4 + i] = (unsigned char) (data_size >> (8 * i));
        memcpy(p + 8, w.bytes + w.data + first * w.block, data_size);
        result = write_file(out, bytes, size);
        free(bytes);
    }
    free(w.bytes);
    return result;
}

/* Length in ms of a PCM WAV file, -1 when it is none (its length is then not known). */
static long wav_length_ms(const char *path) {
    struct wav w;
    long ms = wav_read(path, &w) == 0 ? (long) (w.frames * 1000.0 / w.rate) : -1;
    free(w.bytes);
    return ms;
}

static int copy_file(const char *src, const char *dst) {
    long size;
    unsigned char *bytes = read_file(src, &size);
    int result = bytes ? write_file(dst, bytes, size) : -1;
    free(bytes);
    return result;
}

/* Writes frames of interleaved 16-bit samples as a PCM WAV file. */
static int wav_write16(const char *path, int channels, int rate, const short *samples, long frames) {
    long data_size = frames * channels * 2, size = 44 + data_size;
    long fields[][2] = {{4, size - 8}, {16, 16}, {20, 1 | channels << 16}, {24, rate},
            {28, (long) rate * channels * 2}, {32, channels * 2 | 16 << 16}, {40, data_size}};
    unsigned char *bytes = malloc(size);
    memcpy(bytes, "RIFF    WAVEfmt ", 16);
    memcpy(bytes + 36, "data", 4);
    for (int f = 0; f < 7; f++)
        for (int i = 0; i < 4; i++) bytes[fields[f][0] + i] = (unsigned char) (fields[f][1] >> (8 * i));
    for (long i = 0; i < frames * channels; i++) {
        bytes[44 + 2 * i] = (unsigned char) samples[i];
        bytes[45 + 2 * i] = (unsigned char) (samples[i] >> 8);
    }
    int result = write_file(path, bytes, size);
    free(bytes);
    return result;
}

#define RB_BLOCK 1024

/* Appends what the stretcher has ready to pcm (interleaved 16-bit), frames counting it. */
static void rb_drain(RubberBandState rb, float **block, int channels, short **pcm, long *frames) {
    int n;
    while ((n = rubberband_available(rb)) > 0) {
        n = (int) rubberband_retrieve(rb, block, n < RB_BLOCK ? n : RB_BLOCK);
        *pcm = realloc(*pcm, (*frames + n) * channels * sizeof **pcm);
        for (int i = 0; i < n; i++)
            for (int c = 0; c < channels; c++) {
                float v = block[c][i] * 32768.0f;
                (*pcm)[(*frames + i) * channels + c] = (short) (v > 32767 ? 32767 : v < -32768 ? -32768 : v);
            }
        *frames += n;
    }
}

/* Bakes pitch (semitones) and tempo (1 = as it is) into in, written to out; in is read whole first. */
static int wav_pitch(const char *in, const char *out, int pitch, double tempo) {
    if (pitch == 0 && tempo == 1) return copy_file(in, out);
    struct wav w;
    int result = -1;
    if (wav_read(in, &w) == 0 && tempo > 0) {
        int channels = w.channels;
        RubberBandState rb = rubberband_new(w.rate, channels,
                RubberBandOptionProcessOffline | RubberBandOptionThreadingNever, 1 / tempo, pow(2, pitch / 12.0));
        float **input = malloc(channels * sizeof *input), **block = malloc(channels * sizeof *block);
        const float **at = malloc(channels * sizeof *at);
        for (int c = 0; c < channels; c++) {
            input[c] = malloc((w.frames + 1) * sizeof **input);
            block[c] = malloc(RB_BLOCK * sizeof **block);
            for (long f = 0; f < w.frames; f++) input[c][f] = wav_sample(&w, f, c) / 32768.0f;
        }
        rubberband_set_expected_input_duration(rb, (unsigned int) w.frames);
        rubberband_study(rb, (const float *const *) input, (unsigned int) w.frames, 1);
        short *pcm = NULL;
        long frames = 0, pos = 0;
        int final;
        do {
            long len = w.frames - pos < RB_BLOCK ? w.frames - pos : RB_BLOCK;
            final = pos + len >= w.frames;
            for (int c = 0; c < channels; c++) at[c] = input[c] + pos;
            rubberband_process(rb, at, (unsigned int) len, final);
            pos += len;
            rb_drain(rb, block, channels, &pcm, &frames);
        } while (!final);
        result = wav_write16(out, channels, w.rate, pcm, frames);
        for (int c = 0; c < channels; c++) {
            free(input[c]);
            free(block[c]);
        }
        free(input);
        free(block);
        free(at);
        free(pcm);
        rubberband_delete(rb);
    }
    free(w.bytes);
    return result;
}

static double now_ms(void) {
    struct timespec t;
    clock_gettime(CLOCK_MONOTONIC, &t);
    return t.tv_sec * 1000.0 + t.tv_nsec / 1e6;
}

/* The microphone: copies the WAV file named by the system property "pads.microphone" to path. */
static int record_into(JNIEnv *env, const char *path) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring input = (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, "pads.microphone"));
    if (!input || !path) return -1;
    const char *mic = (*env)->GetStringUTFChars(env, input, NULL);
    int result = copy_file(mic, path);
    (*env)->ReleaseStringUTFChars(env, input, mic);
    return result;
}

/* ---- loaded sounds and their play state ---- */

#define MAX_SOUNDS 256

struct sound {
    char *path;
    long length_ms;
    int playing, looping, stopping;
    float volume;
    double started, position;
};

struct pool {
    struct sound sounds[MAX_SOUNDS];
    int count;
    int first_id; /* ids count from here; first_id - 1 means no sound */
};

static void pool_clear(struct pool *p) {
    for (int i = 0; i < p->count; i++) free(p->sounds[i].path);
    memset(p->sounds, 0, sizeof p->sounds);
    p->count = 0;
}

static int pool_load(struct pool *p, const char *path) {
    for (int i = 0; i < p->count; i++)
        if (!strcmp(p->sounds[i].path, path)) return p->first_id + i;
    FILE *f = fopen(path, "rb");
    if (!f || p->count == MAX_SOUNDS) {
        if (f) fclose(f);
        return p->first_id - 1;
    }
    fclose(f);
    struct sound *s = &p->sounds[p->count];
    s->path = strdup(path);
    s->length_ms = wav_length_ms(path);
    s->volume = 1.0f;
    return p->first_id + p->count++;
}

static struct sound *pool_sound(struct pool *p, int id) {
    int i = id - p->first_id;
    return i >= 0 && i < p->count ? &p->sounds[i] : NULL;
}

static void sound_play(struct sound *s, int loop) {
    s->playing = 1;
    s->looping = loop;
    s->started = now_ms();
}

/* Where a sound is, in ms; a one-shot sound past its end stops and goes back to the start. */
static double sound_progress(struct sound *s) {
    if (!s->playing) return s->position;
    double at = s->position + now_ms() - s->started;
    if (s->length_ms > 0 && at >= s->length_ms) {
        if (s->looping) return at - s->length_ms * (long) (at / s->length_ms);
        s->playing = 0;
        s->position = 0;
        return 0;
    }
    return at;
}

static int sound_playing(struct sound *s) {
    if (s) sound_progress(s);
    return s && s->playing;
}

#define UTF(js) ((js) ? (*env)->GetStringUTFChars(env, js, NULL) : NULL)
#define RELEASE(js, s) if (s) (*env)->ReleaseStringUTFChars(env, js, s)

/* ---- audio/OpenSLSoundPool ---- */

static struct pool opensl = {.first_id = 1};
static int opensl_streams, opensl_rendering, opensl_recording;

#define OPENSL(name) Java_com_syvevia_pads_audio_OpenSLSoundPool_##name

JNIEXPORT void JNICALL OPENSL(createEngine)(JNIEnv *env, jobject self, jint streams) {
    pool_clear(&opensl);
    opensl_streams = streams;
}

JNIEXPORT jint JNICALL OPENSL(loadNative)(JNIEnv *env, jobject self, jstring jpath) {
    const char *path = UTF(jpath);
    int id = path ? pool_load(&opensl, path) : 0;
    RELEASE(jpath, path);
    return id;
}

JNIEXPORT jint JNICALL OPENSL(nativePlay)(JNIEnv *env, jobject self, jint id, jfloat volume, jboolean loop) {
    struct sound *s = pool_sound(&opensl, id);
    if (!s) return 0;
    s->volume = volume;
    sound_play(s, loop);
    return id;
}

JNIEXPORT jboolean JNICALL OPENSL(startRecording)(JNIEnv *env, jobject self) {
    opensl_recording = 1;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL OPENSL(stopRecording)(JNIEnv *env, jobject self, jstring jpath) {
    if (!opensl_recording) return JNI_FALSE;
    opensl_recording = 0;
    const char *path = UTF(jpath);
    int result = record_into(env, path);
    RELEASE(jpath, path);
    return result == 0;
}

JNIEXPORT jint JNICALL OPENSL(nativeRelease)(JNIEnv *env, jobject self) {
    pool_clear(&opensl);
    opensl_rendering = opensl_recording = 0;
    return 0;
}

JNIEXPORT void JNICALL OPENSL(nativeStop)(JNIEnv *env, jobject self, jint id) {
    struct sound *s = pool_sound(&opensl, id);
    if (s) s->playing = 0;
}

JNIEXPORT void JNICALL OPENSL(nativeStartRender)(JNIEnv *env, jobject self) {
    opensl_rendering = 1;
}

JNIEXPORT void JNICALL OPENSL(nativeStopRender)(JNIEnv *env, jobject self) {
    opensl_rendering = 0;
}

JNIEXPORT jboolean JNICALL OPENSL(nativeIsStopping)(JNIEnv *env, jobject self, jint id) {
    struct sound *s = pool_sound(&opensl, id);
    return s && s->stopping;
}

JNIEXPORT void JNICALL OPENSL(nativeSetStopping)(JNIEnv *env, jobject self, jint id, jboolean stopping) {
    struct sound *s = pool_sound(&opensl, id);
    if (s) s->stopping = stopping;
}

JNIEXPORT jboolean JNICALL OPENSL(nativeIsPlaying)(JNIEnv *env, jobject self, jint id) {
    return sound_playing(pool_sound(&opensl, id));
}

JNIEXPORT void JNICALL OPENSL(nativeSetVolume)(JNIEnv *env, jobject self, jfloat volume, jint id) {
    struct sound *s = pool_sound(&opensl, id);
    if (s) s->volume = volume;
}

/* ---- audio/OboeSoundManager ---- */

static struct pool oboe = {.first_id = 0};
static int oboe_running, oboe_sample_rate, oboe_frames_per_burst;
static float oboe_speed = 1.0f;
static char *oboe_record_path;

#define OBOE(name) Java_com_syvevia_pads_audio_OboeSoundManager_##name

JNIEXPORT void JNICALL OBOE(nativeCreateEngine)(JNIEnv *env, jobject self) {
    pool_clear(&oboe);
    oboe_running = 0;
}

JNIEXPORT void JNICALL OBOE(nativeStartEngine)(JNIEnv *env, jobject self) {
    oboe_running = 1;
}

JNIEXPORT void JNICALL OBOE(nativePauseEngine)(JNIEnv *env, jobject self) {
    oboe_running = 0;
}

JNIEXPORT void JNICALL OBOE(nativePlay)(JNIEnv *env, jobject self, jint id, jboolean loop) {
    struct sound *s = pool_sound(&oboe, id);
    if (s) sound_play(s, loop);
}

JNIEXPORT void JNICALL OBOE(nativeStop)(JNIEnv *env, jobject self, jint id) {
    struct sound *s = pool_sound(&oboe, id);
    if (s) s->playing = 0;
}

JNIEXPORT void JNICALL OBOE(nativeStartRecording)(JNIEnv *env, jobject self, jstring jpath) {
    const char *path = UTF(jpath);
    free(oboe_record_path);
    oboe_record_path = path ? strdup(path) : NULL;
    RELEASE(jpath, path);
}

JNIEXPORT void JNICALL OBOE(nativeStopRecording)(JNIEnv *env, jobject self) {
    if (oboe_record_path) record_into(env, oboe_record_path);
    free(oboe_record_path);
    oboe_record_path = NULL;
}

JNIEXPORT void JNICALL OBOE(nativeSetAudioSpeed)(JNIEnv *env, jobject self, jfloat speed) {
    oboe_speed = speed;
}

JNIEXPORT void JNICALL OBOE(nativeSetSampleRate)(JNIEnv *env, jobject self, jint rate) {
    oboe_sample_rate = rate;
}

JNIEXPORT void JNICALL OBOE(setDefaultFramesPerBurst)(JNIEnv *env, jobject self, jint frames) {
    oboe_frames_per_burst = frames;
}

JNIEXPORT jint JNICALL OBOE(nativeLoadBufferFile)(JNIEnv *env, jobject self, jstring jpath) {
    const char *path = UTF(jpath);
    int id = path ? pool_load(&oboe, path) : -1;
    RELEASE(jpath, path);
    return id;
}

/* The peak of each frame: the largest sample size over its channels. */
JNIEXPORT jintArray JNICALL OBOE(nativeGetFrameGains)(JNIEnv *env, jobject self, jstring jpath) {
    const char *path = UTF(jpath);
    struct wav w;
    long frames = path && wav_read(path, &w) == 0 ? w.frames : 0;
    jint *gains = malloc((frames > 0 ? frames : 1) * sizeof(jint));
    for (long i = 0; i < frames; i++) {
        int peak = 0;
        for (int c = 0; c < w.channels; c++) {
            int v = abs(wav_sample(&w, i, c));
            if (v > peak) peak = v;
        }
        gains[i] = peak;
    }
    jintArray result = (*env)->NewIntArray(env, (jsize) frames);
    (*env)->SetIntArrayRegion(env, result, 0, (jsize) frames, gains);
    free(gains);
    if (path) free(w.bytes);
    RELEASE(jpath, path);
    return result;
}

JNIEXPORT void JNICALL OBOE(nativeUnloadSounds)(JNIEnv *env, jobject self) {
    pool_clear(&oboe);
}

JNIEXPORT void JNICALL OBOE(nativeTrimSound)(JNIEnv *env, jobject self, jstring jin, jstring jout,
                                             jfloat start, jfloat end) {
    const char *in = UTF(jin), *out = UTF(jout);
    if (in && out) wav_trim(in, out, start, end);
    RELEASE(jin, in);
    RELEASE(jout, out);
}

/* ---- createkit/managers/SuperpoweredManager ---- */

/* Waveform points per second of audio: each point is the min and max sample of its span. */
#define WAVE_POINTS_PER_SECOND 100

static struct {
    int sample_rate, buffer_size, recording_available, running, pitch, should_loop;
    double tempo, loop_start, loop_end;
    jint *wave;
    long wave_size;
    struct sound player;
    char *record_path;
    int recording, record_finished;
} sp = {.tempo = 1.0};

#define SP(name) Java_com_syvevia_pads_createkit_managers_SuperpoweredManager_##name

JNIEXPORT void JNICALL SP(Superpowered)(JNIEnv *env, jobject self, jint rate, jint buffer, jboolean recording) {
    sp.sample_rate = rate;
    sp.buffer_size = buffer;
    sp.recording_available = recording;
    sp.running = 1;
}

JNIEXPORT jintArray JNICALL SP(waveFormData)(JNIEnv *env, jobject self) {
    jintArray result = (*env)->NewIntArray(env, (jsize) sp.wave_size);
    (*env)->SetIntArrayRegion(env, result, 0, (jsize) sp.wave_size, sp.wave);
    return result;
}

JNIEXPORT void JNICALL SP(decodePath)(JNIEnv *env, jobject self, jstring jpath) {
    const char *path = UTF(jpath);
    struct wav w;
    free(sp.wave);
    sp.wave = NULL;
    sp.wave_size = 0;
    if (path && wav_read(path, &w) == 0) {
        long span = w.rate / WAVE_POINTS_PER_SECOND > 0 ? w.rate / WAVE_POINTS_PER_SECOND : 1;
        long points = (w.frames + span - 1) / span;
        sp.wave = malloc((points > 0 ? points : 1) * 2 * sizeof(jint));
        for (long p = 0; p < points; p++) {
            int min = 0, max = 0;
            for (long i = p * span; i < (p + 1) * span && i < w.frames; i++)
                for (int c = 0; c < w.channels; c++) {
                    int v = wav_sample(&w, i, c);
                    if (v < min) min = v;
                    if (v > max) max = v;
                }
            sp.wave[2 * p] = min;
            sp.wave[2 * p + 1] = max;
        }
        sp.wave_size = 2 * points;
    }
    if (path) free(w.bytes);
    RELEASE(jpath, path);
}

JNIEXPORT void JNICALL SP(openPath)(JNIEnv *env, jobject self, jstring jpath) {
    const char *path = UTF(jpath);
    free(sp.player.path);
    memset(&sp.player, 0, sizeof sp.player);
    sp.player.path = path ? strdup(path) : NULL;
    sp.player.length_ms = path ? wav_length_ms(path) : -1;
    sp.player.volume = 1.0f;
    RELEASE(jpath, path);
}

JNIEXPORT void JNICALL SP(playOpnened)(JNIEnv *env, jobject self) {
    if (sp.player.path) sound_play(&sp.player, sp.should_loop);
}

JNIEXPORT void JNICALL SP(stopOpened)(JNIEnv *env, jobject self) {
    sp.player.playing = 0;
    sp.player.position = 0;
}

JNIEXPORT void JNICALL SP(playPath)(JNIEnv *env, jobject self, jstring jpath) {
    SP(openPath)(env, self, jpath);
    SP(playOpnened)(env, self);
}

JNIEXPORT void JNICALL SP(startRecording)(JNIEnv *env, jobject self, jstring jbase, jstring jrecorded) {
    const char *recorded = UTF(jrecorded);
    free(sp.record_path);
    sp.record_path = recorded ? strdup(recorded) : NULL;
    sp.recording = 1;
    sp.record_finished = 0;
    RELEASE(jrecorded, recorded);
}

JNIEXPORT void JNICALL SP(stopRecording)(JNIEnv *env, jobject self) {
    if (!sp.recording) return;
    record_into(env, sp.record_path);
    sp.recording = 0;
    sp.record_finished = 1;
}

JNIEXPORT jboolean JNICALL SP(isRecordFinished)(JNIEnv *env, jobject self) {
    return sp.record_finished;
}

JNIEXPORT void JNICALL SP(trim)(JNIEnv *env, jobject self, jstring jin, jstring jout, jdouble start, jdouble end) {
    const char *in = UTF(jin), *out = UTF(jout);
    if (in && out) wav_trim(in, out, start, end);
    RELEASE(jin, in);
    RELEASE(jout, out);
}

JNIEXPORT void JNICALL SP(pauseAudioEngine)(JNIEnv *env, jobject self) {
    sp.running = 0;
}

JNIEXPORT void JNICALL SP(resumeAudioEngine)(JNIEnv *env, jobject self) {
    sp.running = 1;
}

JNIEXPORT void JNICALL SP(setPitch)(JNIEnv *env, jobject self, jint pitch) {
    sp.pitch = pitch;
}

JNIEXPORT void JNICALL SP(setTempo)(JNIEnv *env, jobject self, jdouble tempo) {
    sp.tempo = tempo;
}

JNIEXPORT void JNICALL SP(seekToMS)(JNIEnv *env, jobject self, jdouble ms) {
    int playing = sound_playing(&sp.player);
    sp.player.position = ms;
    if (playing) sp.player.started = now_ms();
}

JNIEXPORT jboolean JNICALL SP(isPlaying)(JNIEnv *env, jobject self) {
    return sound_playing(&sp.player);
}

JNIEXPORT void JNICALL SP(setShouldLoop)(JNIEnv *env, jobject self, jboolean loop) {
    sp.should_loop = loop;
    sp.player.looping = loop;
}

JNIEXPORT jdouble JNICALL SP(progressMS)(JNIEnv *env, jobject self) {
    return sound_progress(&sp.player);
}

JNIEXPORT void JNICALL SP(configLoop)(JNIEnv *env, jobject self, jdouble start, jdouble end) {
    sp.loop_start = start;
    sp.loop_end = end;
}

JNIEXPORT void JNICALL SP(pitchFile)(JNIEnv *env, jobject self, jint pitch, jdouble tempo, jstring jin, jstring jout) {
    const char *in = UTF(jin), *out = UTF(jout);
    if (in && out) wav_pitch(in, out, pitch, tempo);
    RELEASE(jin, in);
    RELEASE(jout, out);
}
