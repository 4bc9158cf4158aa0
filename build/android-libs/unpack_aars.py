#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied into TARGET/aars, for a build without the Android Gradle plugin.

- classes.jar and libs/*.jar go into TARGET/classes, which this module packages as its jar; a class
  that an AAR earlier in name order holds is kept (androidx.core's android.support.v4 AIDL classes,
  which the support library 26 holds too);
- res/ goes into TARGET/aar-res/<aar name>/res, rewritten where Debian's aapt (v1, linked
  against the API 29 framework-res.apk) can't read it: <id> tags become <item type="id">,
  <dimen> percentages become <item type="dimen">, <macro> values are put in place of their @macro/ references, a framework attribute that API 29
  lacks is dropped (framework-attrs.txt lists the ones dropped from a styleable that have a public
  id; ActionBarSherlock's android:popupPromptView, a private one, has none) and one that a
  library gives a format keeps the framework's, a layout's
  reference to an id declared further down declares it, a styleable that names an attribute
  twice keeps it once, an attribute that an older library defines again is defined once with the
  formats and values of both, and resources for API 30 and up stay out;
- TARGET/aar-res/packages.txt gets the colon-separated packages that read an R class.
Usage: unpack_aars.py TARGET FRAMEWORK_RES_APK
"""
import os, re, shutil, subprocess, sys, zipfile

target, framework = sys.argv[1], sys.argv[2]
classes = os.path.join(target, "classes")
res_out = os.path.join(target, "aar-res")
shutil.rmtree(res_out, ignore_errors=True)
os.makedirs(classes, exist_ok=True)
os.makedirs(res_out)

dump = subprocess.run(["aapt", "dump", "resources", framework], capture_output=True, text=True).stdout
framework_attrs = set(re.findall(r"android:attr/(\w+)", dump))

packages = []
extracted = set()
for aar in sorted(os.listdir(os.path.join(target, "aars"))):
    if not aar.endswith(".aar"):
        continue
    name = aar[:-4]
    with zipfile.ZipFile(os.path.join(target, "aars", aar)) as z:
        entries = z.namelist()
        for entry in entries:
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                with z.open(entry) as raw, zipfile.ZipFile(raw) as jar:
                    for member in jar.namelist():
                        if member.startswith("META-INF/") and (member.endswith(".MF") or member.endswith(".SF")
                                                               or member.endswith(".RSA")):
                            continue
                        if member in extracted:
                            continue
                        extracted.add(member)
                        jar.extract(member, classes)
        # Resources only for API 30 and up stay out: the API 29 framework can't link them.
        res = [e for e in entries if e.startswith("res/") and not e.endswith("/")
               and not re.search(r"-v(3\d|[4-9]\d)\b", e.split("/")[1])]
        for entry in res:
            z.extract(entry, os.path.join(res_out, name))
        r_txt = z.read("R.txt").strip() if "R.txt" in entries else b""
        if res or r_txt:
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))

# The rewrites aapt v1 needs.
files = []
for root, _, names in os.walk(res_out):
    files += [os.path.join(root, n) for n in names if n.endswith(".xml")]
macros = {}
for path in files:
    text = open(path, encoding="utf-8").read()
    for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', text, re.S):
        macros[m.group(1)] = m.group(2).strip()

# Framework attributes after API 29 that a library styleable names: their ids (android.R.attr of
# API 35), so that restore_framework_attrs.py can put them back into the generated R classes,
# whose fields the libraries' code reads.
NEWER_FRAMEWORK_ATTRS = {"lStar": 0x01010647}
dropped = set()

def missing(attr):
    return attr not in framework_attrs

for path in files:
    text = open(path, encoding="utf-8").read()
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    new = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', "", new, flags=re.S)
    for _ in range(5):
        new = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], new)
    new = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', new)
    new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', new)
    if "/values" not in path:
        new = new.replace('"@id/', '"@+id/')
    new = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: "" if missing(m.group(1)) else m.group(0), new)
    for styleable in re.finditer(r'<declare-styleable name="([^"]+)"[^>]*>(.*?)</declare-styleable>', new, re.S):
        for attr in re.findall(r'<attr name="android:(\w+)"', styleable.group(2)):
            if missing(attr) and attr in NEWER_FRAMEWORK_ATTRS:
                dropped.add((styleable.group(1), attr))
    new = re.sub(r'\s*<attr name="android:(\w+)"\s*/>', lambda m: "" if missing(m.group(1)) else m.group(0), new)
    new = re.sub(r'\s*<item name="android:(\w+)">.*?</item>', lambda m: "" if missing(m.group(1)) else m.group(0),
                 new, flags=re.S)

    def dedupe(styleable):
        seen, out = set(), []
        for line in styleable.group(0).split("\n"):
            attr = re.search(r'<attr name="([^"]+)"', line)
            if attr and attr.group(1) in seen:
                continue
            if attr:
                seen.add(attr.group(1))
            out.append(line)
        return "\n".join(out)
    new = re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, new, flags=re.S)
    if new != text:
        open(path, "w", encoding="utf-8").write(new)

# An attribute that an older library (ActionBarSherlock, the support library 26) defines again, with
# other formats or values than AppCompat, Material or androidx.core, which aapt rejects: the first
# AndroidX library that defines it (by name) gets the formats and enum or flag values of both, and
# the older one names it in its styleables without a definition.
OLDER = ("actionbarsherlock-", "support-")
ATTR = re.compile(r'<attr\b([^>]*?)(/>|>(.*?)</attr>)', re.S)
definitions = {}
for path in sorted(files):
    if "/values" not in path:
        continue
    for m in ATTR.finditer(open(path, encoding="utf-8").read()):
        name = re.search(r'\bname="([^"]+)"', m.group(1)).group(1)
        values = re.findall(r'<(enum|flag)\s+name="([^"]+)"\s+value="([^"]+)"', m.group(3) or "")
        fmt = re.search(r'\bformat="([^"]+)"', m.group(1))
        if name.startswith("android:") or not (fmt or values):
            continue
        lib = os.path.relpath(path, res_out).split(os.sep)[0]
        entry = definitions.setdefault(name, {"libs": [], "formats": [], "values": []})
        entry["libs"].append(lib)
        entry["formats"] += [f for f in (fmt.group(1).split("|") if fmt else []) if f not in entry["formats"]]
        entry["values"] += [v for v in values if v[1] not in [w[1] for w in entry["values"]]]
shared = {name: e for name, e in definitions.items()
          if any(lib.startswith(OLDER) for lib in e["libs"]) and not all(lib.startswith(OLDER) for lib in e["libs"])}

for path in sorted(files):
    if "/values" not in path or not shared:
        continue
    lib = os.path.relpath(path, res_out).split(os.sep)[0]
    text = open(path, encoding="utf-8").read()
    styleables = [m.span() for m in re.finditer(r"<declare-styleable.*?</declare-styleable>", text, re.S)]

    def merge(m):
        name = re.search(r'\bname="([^"]+)"', m.group(1)).group(1)
        e = shared.get(name)
        if not e or lib != sorted(l for l in e["libs"] if not l.startswith(OLDER))[0] and not lib.startswith(OLDER):
            return m.group(0)
        if not (re.search(r'\bformat="', m.group(1)) or re.search(r"<(enum|flag)\b", m.group(3) or "")):
            return m.group(0)
        if lib.startswith(OLDER):
            in_styleable = any(a <= m.start() < b for a, b in styleables)
            return '<attr name="%s"/>' % name if in_styleable else ""
        fmt = ' format="%s"' % "|".join(e["formats"]) if e["formats"] else ""
        if not e["values"]:
            return '<attr name="%s"%s/>' % (name, fmt)
        return '<attr name="%s"%s>%s</attr>' % (name, fmt, "".join(
            '<%s name="%s" value="%s"/>' % v for v in e["values"]))
    new = ATTR.sub(merge, text)
    if new != text:
        open(path, "w", encoding="utf-8").write(new)

with open(os.path.join(res_out, "framework-attrs.txt"), "w") as f:
    for styleable, attr in sorted(dropped):
        f.write("%s %s %d\n" % (styleable, attr, NEWER_FRAMEWORK_ATTRS[attr]))

with open(os.path.join(res_out, "packages.txt"), "w") as f:
    f.write(":".join(dict.fromkeys(packages)))
