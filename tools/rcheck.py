#!/usr/bin/env python3
"""Cross-check: every R.<type>.<name> the sources read against the R classes aapt generated.

usage: tools/rcheck.py [--list] [src_dir] [generated_r_dir]
  src_dir          default src/main/java
  generated_r_dir  default target/generated-sources/r
Fixed R classes of the first commit (src/main/java/**/R.java) count as R classes too.
--list prints every (package, type, name) the code reads, instead of the check.
"""
import os
import re
import sys

TYPES = ("anim animator array attr bool color dimen drawable font fraction id integer interpolator "
         "layout menu mipmap plurals raw string style styleable transition xml").split()
REF = re.compile(r"(?<![\w.$])((?:[a-z_][A-Za-z0-9_]*\.)*)R\.(" + "|".join(TYPES) + r")\.([A-Za-z_][A-Za-z0-9_]*)")
PKG = re.compile(r"^\s*package\s+([\w.]+)", re.M)
IMP = re.compile(r"^\s*import\s+([\w.]+)\.R\s*;?\s*$", re.M)
COMMENT = re.compile(r"//[^\n]*|/\*.*?\*/", re.S)
STRING = re.compile(r'"(?:\\.|[^"\\\n])*"')


def uses(src):
    """{(package, type, name): first file} of every R field the sources read."""
    found = {}
    for root, _, files in os.walk(src):
        for f in files:
            if not f.endswith((".kt", ".java")):
                continue
            path = os.path.join(root, f)
            text = open(path, encoding="utf-8", errors="replace").read()
            m = PKG.search(text)
            own = m.group(1) if m else ""
            imported = IMP.findall(text)
            body = COMMENT.sub(" ", STRING.sub('""', text))
            for prefix, typ, name in REF.findall(body):
                prefix = prefix.rstrip(".")
                if prefix == "android":
                    continue
                pkg = prefix or (imported[0] if imported else own)
                found.setdefault((pkg, typ, name), os.path.relpath(path, src))
    return found


FIELD = re.compile(r"public static (?:final )?int(?:\[\])? (\w+)\s*=")
CLASS = re.compile(r"public static final class (\w+)")


def declared(dirs):
    """{(package, type): set(names)} from R.java files (and R.N.java pieces) under the given roots."""
    out = {}
    for d in dirs:
        for root, _, files in os.walk(d):
            for rf in sorted(f for f in files if re.match(r"R(\.\d+)?\.java$", f)):
                text = open(os.path.join(root, rf), encoding="utf-8").read()
                m = PKG.search(text)
                if not m:
                    continue
                typ = None
                for line in text.splitlines():
                    c = CLASS.search(line)
                    if c:
                        typ = c.group(1)
                        continue
                    f = FIELD.search(line)
                    if f and typ:
                        out.setdefault((m.group(1), typ), set()).add(f.group(1))
    return out


def main(argv):
    listing = "--list" in argv
    argv = [a for a in argv if a != "--list"]
    src = argv[0] if argv else "src/main/java"
    gen = argv[1] if len(argv) > 1 else "target/generated-sources/r"
    used = uses(src)
    if listing:
        for (pkg, typ, name), path in sorted(used.items()):
            print(pkg, typ, name, path)
        return 0
    decl = declared([gen, src])
    missing = [(k, p) for k, p in sorted(used.items()) if k[2] not in decl.get(k[:2], ())]
    for (pkg, typ, name), path in missing:
        print("missing %s.R.%s.%s  (%s)" % (pkg, typ, name, path))
    print("%d names read, %d missing" % (len(used), len(missing)))
    return 1 if missing else 0


if __name__ == "__main__":
    sys.exit(main(sys.argv[1:]))
