#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied into TARGET/aars, for a build without the Android Gradle plugin.

- classes.jar and libs/*.jar go into TARGET/classes, which this module packages as its jar;
- res/ goes into TARGET/aar-res/<aar name>/res, rewritten where Debian's aapt (v1, linked
  against the API 29 framework-res.apk) can't read it: <id> tags become <item type="id">,
  <dimen> percentages become <item type="dimen">, <macro> values are put in place of their @macro/ references, a framework attribute that API 29
  lacks is dropped (framework-attrs.txt lists the ones dropped from a styleable) and one that a
  library gives a format keeps the framework's, a layout's
  reference to an id declared further down declares it, a styleable that names an attribute
  twice keeps it once, and resources for API 30 and up stay out;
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
            if missing(attr):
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

with open(os.path.join(res_out, "framework-attrs.txt"), "w") as f:
    for styleable, attr in sorted(dropped):
        f.write("%s %s %d\n" % (styleable, attr, NEWER_FRAMEWORK_ATTRS[attr]))

with open(os.path.join(res_out, "packages.txt"), "w") as f:
    f.write(":".join(dict.fromkeys(packages)))
