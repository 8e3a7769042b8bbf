#!/usr/bin/env python3
"""Mends the trailing ints of the compiled screens' AlertDialogShell.text(...) calls in place.

R8 dropped Text's always-null autoSize (3) and onTextLayout (16) arguments from the calls but kept
the $changed and $default masks of the 18-parameter material3 Text. AlertDialogShell.text takes the
16 values that are passed, so each mask is renumbered: parameter p of the 18 becomes p (p < 3),
p - 1 (4 <= p <= 15) or 15 (p = 17). Usage: remap-text-masks.py FILE... (rewrites the files)."""
import re, sys

def new_index(p):
    if p < 3: return p
    if 4 <= p <= 15: return p - 1
    if p == 17: return 15
    return None

def remap(c0, c1, d):
    nd = 0
    for p in range(18):
        if d >> p & 1 and new_index(p) is not None:
            nd |= 1 << new_index(p)
    old = [c0, c1]; new = [c0 & 1, 0]
    for p in range(18):
        bits = old[p // 10] >> (1 + 3 * (p % 10)) & 7
        q = new_index(p)
        if q is not None:
            new[q // 10] |= bits << (1 + 3 * (q % 10))
    return new[0], new[1], nd

def calls(s):
    """Yields (start, end) of the argument text of each AlertDialogShell.text( ... ) call."""
    for m in re.finditer(r'AlertDialogShell\.text\(', s):
        depth, i = 1, m.end()
        while depth:
            depth += {'(': 1, ')': -1}.get(s[i], 0)
            i += 1
        yield m.end(), i - 1

for path in sys.argv[1:]:
    s = open(path).read()
    n = 0
    for start, end in reversed(list(calls(s))):
        args = s[start:end]
        m = re.search(r'(-?\d+),\s*(-?\d+),\s*(-?\d+)\s*$', args)
        a, b, c = remap(int(m.group(1)), int(m.group(2)), int(m.group(3)))
        s = s[:start] + args[:m.start()] + f"{a}, {b}, {c}" + s[end:]
        n += 1
    open(path, 'w').write(s)
    print(path, n, "calls")
