#!/usr/bin/env python3
"""Writes the blank placeholder art and silent sounds into src/main/resources.

The game's drawn art and music are not part of this repository. Each image is one
flat colour of the size its reader in RouletteCanvas needs, stored as the game's
.b3d: a 2-byte little-endian length N, then N bytes of a PNG file without its
first 4 bytes. Each sound is a MIDI file with no notes in it that lasts about 77 hours:
MicroEmulator closes a MIDI player when its track ends, and then refuses the stop() that
playTrack calls before the next sound, which turns the game's sound off.
"""
import os, struct, zlib

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "resources")

# name: (width, height, RGB colour); p's colour becomes the transparent one
IMAGES = {
    "nsw": (100, 40, 0xC0C0C0), "bg": (176, 208, 0x303848), "lamp": (200, 40, 0x505060),
    "p": (20, 210, 0xFF00FF), "sh": (176, 208, 0x101010), "fi": (48, 38, 0xE0A000),
    "int": (176, 16, 0x404040), "n": (12, 12, 0xFFFF00), "b": (100, 80, 0x8090A0),
    "tbg": (176, 18, 0x202020), "k": (8, 8, 0xFF3030), "f": (84, 80, 0xFFFFFF),
    "ok": (14, 10, 0xF0F0F0), "st": (40, 40, 0x907050), "bonus": (60, 20, 0x30C030),
    "bonus0": (60, 20, 0x208020), "50x50": (1600, 60, 0x6070F0), "zal": (684, 110, 0xA050A0),
    "z6": (580, 94, 0xD0B040),
}
for level in range(6):
    IMAGES["z%d" % level] = (1420, 116, 0x00A0A0 + level * 0x100000)
SOUNDS = ["fear", "heartbeat", "nobullet", "rolling", "shot", "win_game", "win_match", "gameover",
          "p_tipaty", "p_zverskiy", "p_milan", "p_loshadeva"]


def chunk(kind, data):
    return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))


def png(width, height, rgb):
    row = b"\0" + bytes(((rgb >> 16) & 255, (rgb >> 8) & 255, rgb & 255)) * width
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(row * height, 9)) + chunk(b"IEND", b""))


def main():
    os.makedirs(OUT, exist_ok=True)
    for name, (width, height, rgb) in IMAGES.items():
        body = png(width, height, rgb)[4:]
        with open(os.path.join(OUT, name + ".b3d"), "wb") as f:
            f.write(struct.pack("<H", len(body)) + body)
    # one track that only waits 0x0FFFFFFF ticks (the longest delta), then ends
    track = b"\xff\xff\xff\x7f\xff\x2f\x00"
    midi = b"MThd" + struct.pack(">IHHH", 6, 0, 1, 480) + b"MTrk" + struct.pack(">I", len(track)) + track
    for name in SOUNDS:
        with open(os.path.join(OUT, name + ".mid"), "wb") as f:
            f.write(midi)


if __name__ == "__main__":
    main()
