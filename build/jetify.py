#!/usr/bin/env python3
"""Points the class files under a folder from the old support library at AndroidX (as Android's
jetifier does), for served AARs built before AndroidX: rewrites the class names in each class
file's constant pool. Usage: jetify.py FOLDER"""
import os, struct, sys

MAP = [  # longest first where one is the start of another
    (b"android/support/annotation/", b"androidx/annotation/"),
    (b"android/support/v7/widget/RecyclerView", b"androidx/recyclerview/widget/RecyclerView"),
    (b"android/support/v7/widget/LinearLayoutManager", b"androidx/recyclerview/widget/LinearLayoutManager"),
    (b"android/support/v4/view/GravityCompat", b"androidx/core/view/GravityCompat"),
    (b"android/support/v4/view/ViewCompat", b"androidx/core/view/ViewCompat"),
    (b"android/support/v4/widget/SimpleCursorAdapter", b"androidx/cursoradapter/widget/SimpleCursorAdapter"),
    (b"android/support/v4/widget/CursorAdapter", b"androidx/cursoradapter/widget/CursorAdapter"),
    (b"android/support/v4/widget/ViewDragHelper", b"androidx/customview/widget/ViewDragHelper"),
]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def rewrite(data):
    count = struct.unpack(">H", data[8:10])[0]
    out, pos, i = [data[:10]], 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + n]
            for old, new in MAP:
                text = text.replace(old, new)
            out.append(bytes([1]) + struct.pack(">H", len(text)) + text)
            pos += 3 + n
        else:
            out.append(data[pos:pos + 1 + SIZES[tag]])
            pos += 1 + SIZES[tag]
        i += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b"".join(out)


for folder, _, names in os.walk(sys.argv[1]):
    for name in names:
        path = os.path.join(folder, name)
        if name.endswith(".class"):
            data = open(path, "rb").read()
            # AndroidX itself keeps a few android/support names (its AIDL classes): only the
            # names mapped above change.
            if any(old in data for old, _ in MAP):
                open(path, "wb").write(rewrite(data))
