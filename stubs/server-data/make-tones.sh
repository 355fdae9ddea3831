#!/usr/bin/env bash
# Makes the sound files of every kit this data serves, under the names the app reads, and a
# community kit's info.txt. A sound is a short tone: 0.2 s (the kit maker's trim screen keeps at
# least 0.1 s selected), 8 kHz mono 16-bit PCM WAV, one note a pad, the same notes in every kit.
#   <kit>/Sounds/pad<n>.ogg        the pads screen (a WAV under the name it loads, as the kit
#                                  maker's own save writes it)
#   <kit>/Sounds/<kit>.txt         {"preset": "kit"}, and <kit>/Sounds/pad<n>_kit.wav: the kit
#                                  maker's "Kits" source and its pads
#   <kit>/pad<n>.ogg               the older version, for the kits of kits.json's v2
# The kits: the starter kit (Sounds/Pop Hit), and each kit of kits.json (kits and v2) and of
# community.json as <name>/<name>/<name> (served as /<name>/<name>.zip). A kit has as many pads as
# its info.txt lists; a community kit's info.txt is written here: 12 pads in the kit's colour.
# Needs python3:
#   bash make-tones.sh
set -euo pipefail
cd "$(dirname "$0")"
python3 - <<'EOF'
import json, math, os, shutil, struct, wave

RATE, FRAMES, PRESET = 8000, 1600, "kit"

def tone(path, pad):
    hz = 200 + 40 * pad
    samples = (int(12000 * (1 - i / FRAMES) * math.sin(2 * math.pi * hz * i / RATE)) for i in range(FRAMES))
    with wave.open(path, "wb") as out:
        out.setnchannels(1)
        out.setsampwidth(2)
        out.setframerate(RATE)
        out.writeframes(b"".join(struct.pack("<h", s) for s in samples))

def kit(folder, name, flat):
    with open(os.path.join(folder, "info.txt")) as f:
        pads = len(json.load(f)["behaviour"])
    sounds = os.path.join(folder, "Sounds")
    os.makedirs(sounds, exist_ok=True)
    for n in range(1, pads + 1):
        sound = os.path.join(sounds, "pad%d.ogg" % n)
        tone(sound, n)
        shutil.copyfile(sound, os.path.join(sounds, "pad%d_%s.wav" % (n, PRESET)))
        if flat:
            shutil.copyfile(sound, os.path.join(folder, "pad%d.ogg" % n))
    with open(os.path.join(sounds, name + ".txt"), "w") as f:
        json.dump({"preset": PRESET}, f)

def served(name):
    return os.path.join(name, name, name)

catalog = json.load(open("kits.json"))
older = [k["name"] for k in catalog["v2"]]
names = [k["kitName"] for k in catalog["kits"]]
kit("Sounds/Pop Hit", "Pop Hit", False)
for name in names + [n for n in older if n not in names]:
    kit(served(name), name, name in older)
for k in json.load(open("community.json"))["kits"]:
    folder = served(k["title"])
    os.makedirs(folder, exist_ok=True)
    pads = ["pad%d" % n for n in range(1, 13)]
    info = {"behaviour": {p: 0 for p in pads}, "colors": {p: k["color"] for p in pads}, "groups": {p: 0 for p in pads}}
    with open(os.path.join(folder, "info.txt"), "w") as f:
        json.dump(info, f)
    kit(folder, k["title"], False)
EOF
