#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource of the table whose name the first commit's
own R classes (fixed numbers) list gets that number, so the table and those constants agree.

usage (from the project root, after `mvn -B -q generate-sources`): tools/pinids.py
Reads the resources that exist from target/resources.ap_ (`aapt dump resources`) and the fixed
numbers from the R.java (and R.N.java pieces) of FIXED under src/main/java. Pinned ids that no
values file declares are declared here too (aapt pins only ids declared in values). Attrs are not pinned:
Debian's aapt (v1) always gives attr the type id 0x01, the fixed attrs have 0x04.
When two fixed R classes give one name different numbers, the first of FIXED wins.
Run it again after adding resources; then run generate-sources again.
"""
import glob
import os
import re
import subprocess
import sys

FIXED = ["com/esri/apps/location", "com/esri/arcgisruntime", "com/esri/apps/stream", "com/esri/apps/mvvm",
         "com/esri/apps/messaging", "com/esri/apps/commoncomponents", "com/esri/apps/analytics",
         "com/esri/apps/concurrency", "com/esri/apps/core", "com/esri/apps/event", "com/esri/apps/repositories"]
SRC = "src/main/java"
APK = "target/resources.ap_"
OUT = "src/main/res/values/public.xml"
CLASS = re.compile(r"public static final class (\w+)")
FIELD = re.compile(r"public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;")


def fields(path):
    typ = None
    for line in open(path, encoding="utf-8"):
        c = CLASS.search(line)
        if c:
            typ = c.group(1)
            continue
        f = FIELD.search(line)
        if f and typ and typ not in ("styleable", "attr"):
            yield typ, f.group(1), int(f.group(2), 0)


def main():
    dump = subprocess.run(["aapt", "dump", "resources", APK], capture_output=True, text=True, check=True).stdout
    # R field name (dots become underscores) -> resource name
    existing = {(t, n.replace(".", "_")): n for t, n in re.findall(r"spec resource 0x\w+ [\w.]+:(\w+)/([\w.]+):", dump)}
    declared = set()
    for f in glob.glob("src/main/res/values*/*.xml"):
        if not f.endswith("public.xml"):
            declared |= set(re.findall(r'<item\s+type="id"\s+name="(\w+)"', open(f, encoding="utf-8").read()))
    pins, notes = {}, []
    for pkg in FIXED:
        d = os.path.join(SRC, pkg)
        for rf in sorted(f for f in os.listdir(d) if re.match(r"R(\.\d+)?\.java$", f)):
            for t, n, v in fields(os.path.join(d, rf)):
                if (t, n) not in existing:
                    continue
                if (t, n) in pins and pins[(t, n)][0] != v:
                    notes.append("%s/%s: %s keeps 0x%08x, %s/%s says 0x%08x" % (t, n, pins[(t, n)][1], pins[(t, n)][0], pkg, rf, v))
                    continue
                pins.setdefault((t, n), (v, pkg))
    byid = {}
    for (t, n), (v, _) in pins.items():
        if byid.setdefault(v, (t, n)) != (t, n):
            sys.exit("two names for 0x%08x: %s %s" % (v, byid[v], (t, n)))
    with open(OUT, "w") as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/pinids.py: the numbers of the '
                  'first commit\'s own R classes, for the resources that exist. -->\n<resources>\n')
        for (t, n), (v, _) in sorted(pins.items(), key=lambda kv: kv[1][0]):
            if t == "id" and n not in declared:
                out.write('    <item type="id" name="%s" />\n' % n)
            out.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (t, existing[(t, n)], v))
        out.write("</resources>\n")
    for note in notes:
        print("conflict:", note)
    print("%d pinned" % len(pins))


if __name__ == "__main__":
    main()
