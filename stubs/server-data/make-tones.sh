#!/usr/bin/env bash
# Makes the sample kit's pad sounds (short Ogg Vorbis tones, one note a pad) with sox:
#   bash make-tones.sh "Sounds/Pop Hit/Sounds"
set -euo pipefail
for i in $(seq 1 24); do
  sox -n -r 8000 -c 1 -C -1 "$1/pad$i.ogg" synth 0.1 sine $((200 + 40 * i)) fade 0 0.1 0.05
done
