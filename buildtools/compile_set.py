#!/usr/bin/env python3
"""Finds which files of src/main/java compile, and writes the others into pom.xml's exclude list.

Run after `mvn -B generate-sources` (it needs the AAR classes in target/classes and the R sources):
  python3 buildtools/compile_set.py            # find the set, write pom.xml, print the out files
  python3 buildtools/compile_set.py --check    # find the set, print the errors of the out files
  python3 buildtools/compile_set.py --errors F  # as --check, only the errors of files under path F

javac compiles the files in, with no source path; each file that has an error goes out; again
until none has one, so that no file in the build refers to a file that is out.
"""
import os
import re
import subprocess
import sys
import tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src/main/java")
POM = os.path.join(ROOT, "pom.xml")
# Files that stay out for good: a class that stands twice is built once.
ALWAYS_OUT = {
    "com/selterix/unified_new_arch/veldafen/validationCalls/models/RequestModel$ShipmentListModel.java":
        "a second copy of the nested class RequestModel.ShipmentListModel, whose binary name it takes",
}
ERR = re.compile(r"^(/[^:]+\.java):(\d+): error: (.*)$")


def classpath(scope="compile"):
    out = os.path.join(ROOT, "target/android/%s-cp.txt" % scope)
    if not os.path.exists(out):
        subprocess.run(["mvn", "-B", "-q", "dependency:build-classpath", "-DincludeScope=" + scope,
                        "-Dmdep.outputFile=" + out], cwd=ROOT, check=True, stdout=subprocess.DEVNULL)
    with open(out) as f:
        jars = [p for p in f.read().strip().split(":") if p.endswith(".jar")]
    return ":".join([os.path.join(ROOT, "target/classes")] + jars)


def app_r(tmp):
    """The app's R from src/main/res, made by aapt in tmp (so that several runs can go at once)."""
    aar = os.path.join(ROOT, "target/android/aar")
    with open(os.path.join(ROOT, "target/android/aars-main.txt")) as f:
        libs = [os.path.join(aar, os.path.basename(p), "res") for p in f.read().strip().split(":")]
    res = os.path.join(ROOT, "src/main/res")
    ids = set()
    for d, _, names in os.walk(res):
        for n in names:
            if n.endswith(".xml"):
                with open(os.path.join(d, n), encoding="utf-8") as f:
                    ids.update(re.findall(r"@\+?id/([A-Za-z0-9_.]+)", f.read()))
    os.makedirs(os.path.join(tmp, "ids/values"))
    with open(os.path.join(tmp, "ids/values/ids.xml"), "w") as f:
        f.write("<resources>\n%s</resources>\n" % "".join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"),
           "-I", "/usr/share/android-framework-res/framework-res.apk", "-J", os.path.join(tmp, "r"),
           "-S", res, "-S", os.path.join(tmp, "ids"), "-S", os.path.join(aar, "_app-ids/res")]
    for lib in libs:
        if os.path.isdir(lib):
            cmd += ["-S", lib]
    os.makedirs(os.path.join(tmp, "r"))
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit("aapt failed:\n" + r.stderr)


def extra_sources(tmp):
    files = []
    for top in (os.path.join(tmp, "r"), os.path.join(ROOT, "target/generated-sources/r"), os.path.join(ROOT, "stubs/src")):
        for d, _, names in os.walk(top):
            if top.endswith("generated-sources/r") and d.endswith("selterix/unified_new_arch"):
                continue
            files += [os.path.join(d, n) for n in names if n.endswith(".java")]
    return files


def javac(files, cp, keep=None):
    with tempfile.TemporaryDirectory() as tmp_out, tempfile.NamedTemporaryFile("w", suffix=".txt") as args:
        out = keep or tmp_out
        args.write("\n".join('"%s"' % f for f in files))
        args.flush()
        r = subprocess.run(["javac", "-J-Xmx2g", "-nowarn", "-implicit:none", "-Xmaxerrs", "100000",
                            "-encoding", "UTF-8", "-sourcepath", "", "-cp", cp, "-d", out, "@" + args.name],
                           capture_output=True, text=True)
    errors = {}
    lines = r.stderr.splitlines()
    for i, line in enumerate(lines):
        m = ERR.match(line)
        if m:
            errors.setdefault(m.group(1), []).append("%s: %s %s" % (m.group(2), m.group(3),
                                                                   lines[i + 1].strip() if i + 1 < len(lines) else ""))
    return errors


def main():
    cp = classpath()
    every = sorted(os.path.join(d, n) for d, _, names in os.walk(SRC) for n in names if n.endswith(".java"))
    tmp = tempfile.TemporaryDirectory()
    app_r(tmp.name)
    extra = extra_sources(tmp.name)
    included = [f for f in every if os.path.relpath(f, SRC) not in ALWAYS_OUT]
    first_errors = {os.path.join(SRC, f): ["(stays out: %s)" % why] for f, why in ALWAYS_OUT.items()}
    while True:
        errors = javac(included + extra, cp)
        bad = [f for f in errors if f.startswith(SRC)]
        others = [f for f in errors if not f.startswith(SRC)]
        if others:
            for f in others:
                print(f, *errors[f][:20], sep="\n  ")
            sys.exit("errors outside src/main/java")
        for f in bad:
            first_errors.setdefault(f, errors[f])
        if not bad:
            break
        included = [f for f in included if f not in errors]
        print("in: %d, out: %d" % (len(included), len(every) - len(included)), file=sys.stderr)
    out = [os.path.relpath(f, SRC) for f in every if f not in set(included)]
    main_out = os.path.join(tmp.name, "main-classes")
    os.makedirs(main_out)
    javac(included + extra, cp, main_out)
    test_src = os.path.join(ROOT, "src/test/java")
    tests = sorted(os.path.join(d, n) for d, _, names in os.walk(test_src) for n in names if n.endswith(".java"))
    test_cp = main_out + ":" + classpath("test") + ":" + os.path.join(ROOT, "target/test-classes")
    test_in = list(tests)
    while test_in:
        errors = javac(test_in, test_cp)
        bad = [f for f in test_in if f in errors]
        if not bad:
            break
        for f in bad:
            first_errors.setdefault(f, errors[f])
        test_in = [f for f in test_in if f not in errors]
    test_out = [os.path.relpath(f, test_src) for f in tests if f not in set(test_in)]
    for t in test_out:
        print("test out:", t, *first_errors.get(os.path.join(test_src, t), [])[:3], sep="\n    ", file=sys.stderr)
    if len(sys.argv) > 1:
        under = sys.argv[2] if sys.argv[1] == "--errors" and len(sys.argv) > 2 else ""
        for f in every:
            rel = os.path.relpath(f, SRC)
            if f in first_errors and rel.startswith(under):
                print(rel)
                for e in first_errors[f][:40]:
                    print("   ", e)
            elif rel.startswith(under) and rel in out:
                print(rel, "\n    (out: refers to a file that is out)")
        print("in: %d, out: %d" % (len(every) - len(out), len(out)))
        return
    with open(POM) as f:
        pom = f.read()
    start = pom.index("<!-- OUT-LIST -->")
    end = pom.index("          </excludes>")
    lines = "".join("            <exclude>%s</exclude>\n" % o for o in out)
    pom = pom[:start] + "<!-- OUT-LIST -->\n" + lines + pom[end:]
    start = pom.index("<!-- TEST-OUT-LIST -->")
    end = pom.index("          </testExcludes>")
    lines = "".join("            <testExclude>%s</testExclude>\n" % o for o in test_out)
    pom = pom[:start] + "<!-- TEST-OUT-LIST -->\n" + lines + pom[end:]
    with open(POM + ".tmp", "w") as f:
        f.write(pom)
    os.replace(POM + ".tmp", POM)
    print("in: %d, out: %d; tests in: %d, out: %d" % (len(every) - len(out), len(out), len(test_in), len(test_out)))


if __name__ == "__main__":
    main()
