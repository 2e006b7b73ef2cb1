#!/usr/bin/env python3
"""Runs Debian's aapt over src/main/res and the res/ folders of the aars: writes R.java for
every R package that the code imports, and the packaged resources and manifest that
Robolectric loads (named in com/android/tools/test_config.properties).
aapt 1 does not read five aapt2 forms found in the aars: <id>, <macro>, a percent dimen, a format on a
framework attr, an attr listed twice in one styleable and an @id/ named before it is made; their unpacked
copies are rewritten into aapt 1's forms first. Folders for API 30 and up name framework
resources that the API 29 framework-res.apk lacks: they are left out, the base ones serve;
so is the styleable attr android:lStar, whose R field then points at the aar's own lStar."""
import glob, os, re, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
os.chdir(base)
out = "target/generated-sources/r"
subprocess.run(["rm", "-rf", out], check=True)
os.makedirs(out); os.makedirs("target/aapt", exist_ok=True)
pkgs = ["app.common.ui.resource.generated", "ocha.commonui.resources.generated.values",
        "com.ixtefen.android.ocha.presentation", "com.ixtefen.android.ocha.commonui",
        "com.ixtefen.android.ocha.framework", "com.dalveren.shpssdk"]
res = ["src/main/res"]


MACROS = {}


def aapt1_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = text.replace('<attr name="android:lStar"/>', '')
    MACROS.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)

    def dedupe(m):
        seen, lines = set(), []
        for line in m.group(0).split("\n"):
            a = re.search(r'<attr name="([^"]+)"\s*/>', line)
            if a and a.group(1) in seen:
                continue
            if a:
                seen.add(a.group(1))
            lines.append(line)
        return "\n".join(lines)
    return re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, text, flags=re.S)


def rewrite(path, fix):
    with open(path, encoding="utf-8") as f:
        t = f.read()
    t2 = fix(t)
    if t2 != t:
        with open(path, "w", encoding="utf-8") as f:
            f.write(t2)


aar_xml = []
for aar in sorted(glob.glob("target/aars/main/*.aar")):
    d = aar[:-4] + ".x"
    with zipfile.ZipFile(aar) as z:
        names = [n for n in z.namelist() if n.startswith("res/") or n == "AndroidManifest.xml"]
        z.extractall(d, names)
    if not os.path.isdir(d + "/res"):
        continue
    for q in glob.glob(d + "/res/*-v3[0-9]*") + glob.glob(d + "/res/*-v3[0-9]"):
        subprocess.run(["rm", "-rf", q], check=True)
    for v in glob.glob(d + "/res/values*/*.xml"):
        rewrite(v, aapt1_values)
    aar_xml += glob.glob(d + "/res/*/*.xml")
    res.append(d + "/res")
    m = re.search(r'package="([^"]+)"', open(d + "/AndroidManifest.xml", encoding="utf-8").read())
    if m and m.group(1) not in pkgs:
        pkgs.append(m.group(1))


def inline_macros(text):
    for _ in range(3):
        text = re.sub(r'@macro/([\w.]+)', lambda m: MACROS.get(m.group(1), m.group(0)), text)
    return re.sub(r'"@id/', '"@+id/', text)


for x in aar_xml:
    rewrite(x, inline_macros)

cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", "src/main/AndroidManifest.xml"]
for r in res:
    cmd += ["-S", r]
cmd += ["-I", "/usr/share/android-framework-res/framework-res.apk", "-J", out,
        "--extra-packages", ":".join(pkgs), "-F", "target/aapt/resources.ap_"]
subprocess.run(cmd, check=True)
# android:lStar (API 31) left the styleable above: its index is that of the aar's own lStar
for r in glob.glob(out + "/**/R.java", recursive=True):
    rewrite(r, lambda t: re.sub(r"(public static final int ColorStateListItem_lStar = (\d+);)",
                                r"\1\n        public static final int ColorStateListItem_android_lStar = \2;", t)
            if "ColorStateListItem_android_lStar" not in t else t)
subprocess.run(["cp", "src/main/AndroidManifest.xml", "target/aapt/AndroidManifest.xml"], check=True)
os.makedirs("target/test-classes/com/android/tools", exist_ok=True)
with open("target/test-classes/com/android/tools/test_config.properties", "w") as f:
    f.write("android_merged_manifest=%s/target/aapt/AndroidManifest.xml\n" % base)
    f.write("android_resource_apk=%s/target/aapt/resources.ap_\n" % base)
    f.write("android_custom_package=com.ochapos.manager.th\n")
