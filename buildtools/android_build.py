#!/usr/bin/env python3
"""Android steps of the Maven build, started by mvn (exec-maven-plugin) before compiling.

1. Unzips every AAR that maven-dependency-plugin copied (classes.jar and libs/*.jar) into
   target/classes, test-only ones into target/test-classes.
2. Rewrites the libraries' resources into a form Debian's aapt (v1) reads.
3. Builds a small framework stub apk with the android: names newer than framework-res.apk
   (their ids read from android-all's android.R classes).
4. Runs aapt: R.java for the app, the packaged resources for Robolectric.
5. Writes each library's R with the symbols of its R.txt and the app's ids.
6. Writes test_config.properties for Robolectric.
Usage: android_build.py BASEDIR BUILDDIR ANDROID_ALL_JAR
"""
import glob, os, re, shutil, subprocess, sys, zipfile
from xml.dom import minidom

BASE = os.path.abspath(sys.argv[1])
BUILD_DIR = os.path.abspath(sys.argv[2])
ANDROID_ALL = sys.argv[3]
WORK = os.path.join(BUILD_DIR, "android")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "com.jalrarix.colornotes"


def run(cmd, **kw):
    r = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("failed: " + " ".join(cmd[:3]))
    return r.stdout


def unzip_classes(aar, dest, ex):
    with zipfile.ZipFile(aar) as z:
        z.extractall(ex)
    jars = [os.path.join(ex, "classes.jar")] + sorted(glob.glob(os.path.join(ex, "libs", "*.jar")))
    for jar in jars:
        if not os.path.exists(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for n in z.namelist():
                if n.endswith("/") or n.startswith("META-INF/") and not n.endswith(".kotlin_module"):
                    continue
                out = os.path.join(dest, n)
                if os.path.exists(out):  # a newer artifact already gave this class
                    continue
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, "wb") as f:
                    f.write(z.read(n))


def order(paths):
    # main artifacts before -ktx ones, which may carry older copies of the same classes
    return sorted(paths, key=lambda p: ("-ktx" in os.path.basename(p), os.path.basename(p)))


def libraries():
    libs = []
    main = order(glob.glob(os.path.join(BUILD_DIR, "aars", "*.aar")))
    names = {os.path.basename(p) for p in main}
    tests = [p for p in order(glob.glob(os.path.join(BUILD_DIR, "test-aars", "*.aar"))) if os.path.basename(p) not in names]
    for aar, dest in [(p, os.path.join(BUILD_DIR, "classes")) for p in main] + [(p, os.path.join(BUILD_DIR, "test-classes")) for p in tests]:
        ex = os.path.join(WORK, "aar", os.path.basename(aar)[:-4])
        shutil.rmtree(ex, ignore_errors=True)
        unzip_classes(aar, dest, ex)
        libs.append(ex)
    return libs


# ---- resources rewritten for aapt v1 ----

def framework_names():
    names = set()
    for line in run(["aapt", "dump", "resources", FRAMEWORK]).splitlines():
        m = re.search(r"spec resource 0x\w+ android:(\w+)/(\S+):", line)
        if m:
            names.add((m.group(1), m.group(2)))
    return names


EXTRACT_DIRS = {"objectAnimator": "animator", "animator": "animator", "set": "animator",
                "pathInterpolator": "interpolator", "propertyValuesHolder": "animator"}


def extract_inline(path, resdir):
    """Moves <aapt:attr> inline resources into files of their own."""
    doc = minidom.parse(path)
    root = doc.documentElement
    base = os.path.basename(path)[:-4]
    count = 0
    while True:
        attrs = doc.getElementsByTagName("aapt:attr")
        if not attrs:
            break
        # innermost first
        node = max(attrs, key=depth)
        child = next(c for c in node.childNodes if c.nodeType == c.ELEMENT_NODE)
        kind = EXTRACT_DIRS.get(child.tagName, "drawable")
        name = "%s__%d" % (base, count)
        count += 1
        for k, v in root.attributes.items():
            if k.startswith("xmlns:") and not child.hasAttribute(k):
                child.setAttribute(k, v)
        os.makedirs(os.path.join(resdir, kind), exist_ok=True)
        with open(os.path.join(resdir, kind, name + ".xml"), "w") as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>\n' + child.toxml())
        node.parentNode.setAttribute(node.getAttribute("name"), "@%s/%s" % (kind, name))
        node.parentNode.removeChild(node)
    with open(path, "w") as f:
        f.write(doc.toxml())


def depth(n):
    d = 0
    while n.parentNode is not None:
        n, d = n.parentNode, d + 1
    return d


def rewrite_library_res(libs):
    out_dirs = []
    for ex in libs:
        src = os.path.join(ex, "res")
        if not os.path.isdir(src) or not os.listdir(src):
            continue
        dst = os.path.join(WORK, "res", os.path.basename(ex))
        shutil.rmtree(dst, ignore_errors=True)
        shutil.copytree(src, dst)
        out_dirs.append(dst)
    macros = {}
    for d in out_dirs:
        for p in glob.glob(os.path.join(d, "values*", "*.xml")):
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(p, encoding="utf-8").read()):
                macros[m.group(1)] = m.group(2)
    used_ids, android_refs = set(), set()  # aapt v1 wants an id declared before its first use
    for d in out_dirs:
        for p in glob.glob(os.path.join(d, "*", "*.xml")):
            text = open(p, encoding="utf-8").read()
            new = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
            new = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], new)
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                         r'<item type="dimen" format="fraction" name="\1">\2</item>', new)
            if "/values" in p and "<declare-styleable" in new:
                new = re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe_styleable, new, flags=re.S)
            if new != text:
                with open(p, "w", encoding="utf-8") as f:
                    f.write(new)
            if "aapt:attr" in new:
                extract_inline(p, d)
                new = open(p, encoding="utf-8").read()
            used_ids.update(re.findall(r"@id/([\w.]+)", new))
            android_refs.update(re.findall(r"[?@]android:(\w+)/([\w.]+)", new))
            android_refs.update(("attr", n) for n in re.findall(r"\bandroid:(\w+)=", new))
            android_refs.update(("attr", n) for n in re.findall(r'name="android:(\w+)"', new))
    ids = os.path.join(WORK, "res", "zz_ids", "values")
    shutil.rmtree(os.path.dirname(ids), ignore_errors=True)
    os.makedirs(ids)
    with open(os.path.join(ids, "ids.xml"), "w") as f:
        f.write("<resources>\n%s</resources>\n" % "".join(
            '  <item type="id" name="%s"/>\n' % i for i in sorted(used_ids)))
    out_dirs.append(os.path.dirname(ids))
    return out_dirs, android_refs


def dedupe_styleable(m):
    seen, lines = set(), []
    for line in m.group(0).split("\n"):
        a = re.search(r'<attr\b[^>]*name="(android:\w+)"[^>]*/>', line)
        if a:
            if a.group(1) in seen:
                continue
            seen.add(a.group(1))
            line = re.sub(r'\s+format="[^"]*"', "", line)
        lines.append(line)
    return "\n".join(lines)


# ---- framework stub ----

def framework_stub(refs):
    have = framework_names()
    missing = sorted(r for r in refs if r not in have)
    if not missing:
        return None
    ids = {}
    for kind in sorted({k for k, _ in missing}):
        out = subprocess.run(["javap", "-constants", "-cp", ANDROID_ALL, "android.R$" + kind],
                             capture_output=True, text=True).stdout
        for m in re.finditer(r"public static final int (\w+) = (-?\d+);", out):
            ids[(kind, m.group(1))] = int(m.group(2)) & 0xFFFFFFFF
    stub = os.path.join(WORK, "framework-stub")
    shutil.rmtree(stub, ignore_errors=True)
    os.makedirs(os.path.join(stub, "res", "values"))
    values, public = [], []
    for kind, name in missing:
        rid = ids.get((kind, name))
        if rid is None or (rid >> 16) & 0xFF >= 0xFD:  # unknown or staged
            continue
        values.append({"attr": '<attr name="%s" format="float|reference|color|dimension|boolean|integer|string"/>',
                       "color": '<color name="%s">#ff000000</color>',
                       "dimen": '<dimen name="%s">0dp</dimen>',
                       "string": '<string name="%s">x</string>',
                       "style": '<style name="%s"/>',
                       "id": '<item type="id" name="%s"/>'}.get(kind, '<item type="' + kind + '" name="%s"/>') % name)
        public.append('<public type="%s" name="%s" id="0x%08x"/>' % (kind, name, rid))
    with open(os.path.join(stub, "res", "values", "values.xml"), "w") as f:
        f.write("<resources>\n%s\n%s\n</resources>\n" % ("\n".join(values), "\n".join(public)))
    with open(os.path.join(stub, "AndroidManifest.xml"), "w") as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    apk = os.path.join(stub, "stub.apk")
    run(["aapt", "package", "-f", "-x", "-M", os.path.join(stub, "AndroidManifest.xml"),
         "-S", os.path.join(stub, "res"), "-F", apk])
    return apk


# ---- aapt for the app and the libraries' R ----

def package(lib_res, stub):
    gen = os.path.join(BUILD_DIR, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    ap = os.path.join(WORK, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-J", gen,
           "-M", os.path.join(BASE, "src", "main", "AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", os.path.join(BASE, "src", "main", "res")]
    if stub:
        cmd += ["-I", stub]
    for d in lib_res:
        cmd += ["-S", d]
    assets = os.path.join(BASE, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    run(cmd + ["-F", ap])
    return gen, ap


def library_r(gen, libs):
    app_r = open(os.path.join(gen, *PACKAGE.split("."), "R.java")).read()
    values = {}
    for cls in re.finditer(r"public static final class (\w+) \{(.*?)\n    \}", app_r, re.S):
        for f in re.finditer(r"public static final (int(?:\[\])?) (\w+)\s*=\s*(\{.*?\}|[^;]+);", cls.group(2), re.S):
            values[(cls.group(1), f.group(2))] = (f.group(1), f.group(3))
    done = {PACKAGE}
    for ex in libs:
        rtxt, man = os.path.join(ex, "R.txt"), os.path.join(ex, "AndroidManifest.xml")
        if not os.path.exists(rtxt) or not os.path.getsize(rtxt) or not os.path.exists(man):
            continue
        pkg = re.search(r'package="([^"]+)"', open(man).read())
        if not pkg or pkg.group(1) in done:
            continue
        done.add(pkg.group(1))
        classes = {}
        for line in open(rtxt):
            parts = line.split()
            if len(parts) >= 3 and (parts[1], parts[2]) in values:
                classes.setdefault(parts[1], []).append(parts[2])
        body = []
        for kind, names in sorted(classes.items()):
            body.append("  public static final class %s {" % kind)
            for n in names:
                t, v = values[(kind, n)]
                body.append("    public static %s %s = %s;" % (t, n, v))
            body.append("  }")
        d = os.path.join(gen, *pkg.group(1).split("."))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, "R.java"), "w") as f:
            f.write("package %s;\npublic final class R {\n%s\n}\n" % (pkg.group(1), "\n".join(body)))


def main():
    os.makedirs(WORK, exist_ok=True)
    libs = libraries()
    lib_res, refs = rewrite_library_res(libs)
    app_res = os.path.join(BASE, "src", "main", "res")
    for p in glob.glob(os.path.join(app_res, "*", "*.xml")):
        text = open(p, encoding="utf-8").read()
        refs.update(re.findall(r"[?@]android:(\w+)/([\w.]+)", text))
        refs.update(("attr", n) for n in re.findall(r"\bandroid:(\w+)=", text))
    stub = framework_stub(refs)
    gen, ap = package(lib_res, stub)
    library_r(gen, libs)
    cfg = os.path.join(BUILD_DIR, "test-classes", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n" % (
            os.path.join(BASE, "src", "main", "AndroidManifest.xml"), ap, PACKAGE))


if __name__ == "__main__":
    main()
