import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * The Android part of the Maven build, run by the JDK's source launcher (no compile step).
 *
 * main:    unpacks the AARs of --aar-list, puts their classes into --classes, copies their res/
 *          with the fixes that Debian's aapt (v1) needs, runs aapt over the app's manifest and res
 *          plus the libraries' res (R.java + the resource APK), and writes an R class for each
 *          library package with the values of the app's R.txt.
 * classes: only unpacks the AARs' classes (the test AARs).
 */
public class AndroidAars {
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    static final Pattern ANDROID_ATTR_FORMAT =
            Pattern.compile("(<attr\\s+[^>]*?name=\"android:[^\"]+\"[^>]*?)\\s+format=\"[^\"]*\"");
    static final Pattern ANDROID_ATTR_FORMAT_FIRST =
            Pattern.compile("(<attr\\s+)format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")");
    static final Pattern ID_REF = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
    static final Pattern VERSIONED_DIR = Pattern.compile(".*-v(\\d+)(-.*)?$");
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        String mode = args[0];
        Map<String, String> opt = new HashMap<>();
        for (int i = 1; i + 1 < args.length; i += 2) opt.put(args[i], args[i + 1]);
        List<File> aars = new ArrayList<>();
        String list = new String(Files.readAllBytes(Paths.get(opt.get("--aar-list"))), StandardCharsets.UTF_8).trim();
        for (String p : list.split(Pattern.quote(File.pathSeparator))) if (!p.isEmpty()) aars.add(new File(p));
        File work = new File(opt.get("--work"));
        File classes = new File(opt.get("--classes"));
        work.mkdirs();
        classes.mkdirs();
        List<File> unpacked = new ArrayList<>();
        for (File aar : aars) {
            File dir = new File(work, aar.getName() + "/aar");
            unpackIfChanged(aar, dir);
            unpacked.add(dir);
            extractClasses(new File(dir, "classes.jar"), classes);
            File libs = new File(dir, "libs");
            File[] jars = libs.listFiles((d, n) -> n.endsWith(".jar"));
            if (jars != null) for (File jar : jars) extractClasses(jar, classes);
        }
        if (!mode.equals("main")) return;

        int maxApi = Integer.parseInt(opt.getOrDefault("--max-api", "29"));
        Set<String> ids = new TreeSet<>();
        File appRes = new File(opt.get("--res"));
        collectIds(appRes, ids);
        List<String> resDirs = new ArrayList<>();
        resDirs.add(appRes.getPath());
        File idsRes = new File(work, "_app-ids/res/values");
        resDirs.add(idsRes.getParentFile().getPath());
        for (File dir : unpacked) {
            File res = new File(dir, "res");
            if (!res.isDirectory()) continue;
            File fixed = new File(dir.getParentFile(), "res");
            deleteTree(fixed);
            fixed.mkdirs();
            copyFixed(res, fixed, maxApi);
            collectIds(fixed, ids);
            resDirs.add(fixed.getPath());
        }
        idsRes.mkdirs();
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) sb.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        sb.append("</resources>\n");
        Files.write(new File(idsRes, "aapt1_generated_ids.xml").toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));

        File gen = new File(opt.get("--gen"));
        deleteTree(gen);
        gen.mkdirs();
        File rtxtDir = new File(work, "_app-rtxt");
        rtxtDir.mkdirs();
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", opt.get("--manifest"), "-I", opt.get("--framework"), "-J", gen.getPath(),
                "-F", opt.get("--apk"), "--output-text-symbols", rtxtDir.getPath()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        File assets = new File(appRes.getParentFile(), "assets");
        if (assets.isDirectory()) { cmd.add("-A"); cmd.add(assets.getPath()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));

        Map<String, String> appValues = readRtxt(new File(rtxtDir, "R.txt"));
        String appPackage = packageOf(new File(opt.get("--manifest")));
        Set<String> missing = new TreeSet<>();
        Set<String> done = new HashSet<>();
        done.add(appPackage);
        for (File dir : unpacked) {
            File rtxt = new File(dir, "R.txt");
            File manifest = new File(dir, "AndroidManifest.xml");
            if (!rtxt.isFile() || rtxt.length() == 0 || !manifest.isFile()) continue;
            String pkg = packageOf(manifest);
            if (pkg == null || !done.add(pkg)) continue;
            writeLibraryR(pkg, rtxt, appValues, gen, missing);
        }
        Files.write(new File(work, "missing-symbols.txt").toPath(), missing);
    }

    static void unpackIfChanged(File aar, File dir) throws IOException {
        File stamp = new File(dir.getParentFile(), "stamp");
        String want = aar.length() + ":" + aar.lastModified();
        if (stamp.isFile() && new String(Files.readAllBytes(stamp.toPath()), StandardCharsets.UTF_8).equals(want)) return;
        deleteTree(dir);
        dir.mkdirs();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(aar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                File out = new File(dir, e.getName());
                if (!out.toPath().normalize().startsWith(dir.toPath())) continue;
                if (e.isDirectory()) { out.mkdirs(); continue; }
                out.getParentFile().mkdirs();
                Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Files.write(stamp.toPath(), want.getBytes(StandardCharsets.UTF_8));
    }

    static void extractClasses(File jar, File classes) throws IOException {
        if (!jar.isFile()) return;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")) continue;
                File out = new File(classes, n);
                if (!out.toPath().normalize().startsWith(classes.toPath().normalize())) continue;
                out.getParentFile().mkdirs();
                Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyFixed(File res, File fixed, int maxApi) throws IOException {
        File[] dirs = res.listFiles(File::isDirectory);
        if (dirs == null) return;
        for (File d : dirs) {
            Matcher m = VERSIONED_DIR.matcher(d.getName());
            if (m.matches() && Integer.parseInt(m.group(1)) > maxApi) continue;
            File outDir = new File(fixed, d.getName());
            outDir.mkdirs();
            File[] files = d.listFiles(File::isFile);
            if (files == null) continue;
            for (File f : files) {
                File out = new File(outDir, f.getName());
                if (!f.getName().endsWith(".xml")) { Files.copy(f.toPath(), out.toPath()); continue; }
                String s = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                if (d.getName().startsWith("values")) {
                    s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
                    s = ANDROID_ATTR_FORMAT.matcher(s).replaceAll("$1");
                    s = ANDROID_ATTR_FORMAT_FIRST.matcher(s).replaceAll("$1$2");
                }
                Files.write(out.toPath(), s.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    static void collectIds(File res, Set<String> ids) throws IOException {
        if (!res.isDirectory()) return;
        try (java.util.stream.Stream<Path> walk = Files.walk(res.toPath())) {
            for (Path f : (Iterable<Path>) walk.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                Matcher m = ID_REF.matcher(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
                while (m.find()) ids.add(m.group(1));
            }
        }
    }

    static String packageOf(File manifest) throws IOException {
        Matcher m = PACKAGE.matcher(new String(Files.readAllBytes(manifest.toPath()), StandardCharsets.UTF_8));
        return m.find() ? m.group(1) : null;
    }

    /** "type name" to the rest of the line (value), from an R.txt. */
    static Map<String, String> readRtxt(File rtxt) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(rtxt.toPath())) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) values.put(f[1] + " " + f[2], f[0] + " " + f[3]);
        }
        return values;
    }

    static void writeLibraryR(String pkg, File rtxt, Map<String, String> app, File gen, Set<String> missing)
            throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rtxt.toPath())) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            String v = app.get(f[1] + " " + f[2]);
            if (v == null) { missing.add(pkg + ": " + f[1] + " " + f[2]); continue; }
            String kind = v.substring(0, v.indexOf(' '));
            String value = v.substring(v.indexOf(' ') + 1);
            types.computeIfAbsent(f[1], k -> new StringBuilder())
                    .append("        public static final ").append(kind).append(' ').append(f[2]).append(" = ")
                    .append(value).append(";\n");
        }
        StringBuilder sb = new StringBuilder("package ").append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            sb.append("    public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("    }\n");
        sb.append("}\n");
        File out = new File(gen, pkg.replace('.', '/') + "/R.java");
        out.getParentFile().mkdirs();
        Files.write(out.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void deleteTree(File f) throws IOException {
        if (!f.exists()) return;
        try (java.util.stream.Stream<Path> walk = Files.walk(f.toPath())) {
            walk.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete());
        }
    }
}
