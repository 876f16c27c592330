// Build step for a Maven + Robolectric Android project without the Android SDK.
// Run as a single-file source program (JDK 11+):  java tools/AndroidResources.java --key value ...
//
// 1. unpacks every AAR that Maven copied (main and test), and puts the classes of its classes.jar
//    and libs/*.jar into target/classes (main AARs) or target/test-classes (test AARs);
// 2. copies each library's res/ into a staging folder, rewriting what Debian's aapt (v1, built from
//    Android 10) cannot read or link against the API 29 framework-res.apk;
// 3. merges the library manifests into the app manifest (a small subset of the real manifest merger);
// 4. runs aapt once over the app res and all library res (app first = highest priority), generating
//    R.java for the app package and every library package, and a resources .ap_ for Robolectric;
// 5. writes com/android/tools/test_config.properties for Robolectric's binary resource mode.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Turns Maven-supplied AAR archives and an app's res, manifest and assets into the inputs a
 * Robolectric run needs, using the v1 aapt tool. main reads --key value pairs into opt and
 * compares a fingerprint of every input with the stamp from the last run. When they differ, it
 * unpacks the AARs (classes into the class folders), rewrites app and library res into a staging
 * tree, merges the manifests, runs aapt once, patches and optionally compiles the generated R.java
 * files, and writes a properties file. The static sets are shared between steps in a fixed order:
 * codeRPackages fills codeR and nestedR before the fingerprint is built, and filterRes fills
 * navigationNames before addNavigationAliases reads it after aapt.
 */
public class AndroidResources {
  /**
   * Namespace URI matched with getAttributeNS and getNamespaceURI to find android:name and
   * framework attributes; parsing is namespace-aware, so the prefix in a file does not matter.
   */
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  static final String TOOLS_NS = "http://schemas.android.com/tools";
  /**
   * Options from the command line, keyed without the leading "--"; o() reads the required ones and
   * getOrDefault the optional ones.
   */
  static Map<String, String> opt = new HashMap<>();
  static boolean verbose;
  /**
   * One line per rewrite, added by note() during filtering; written to filter-report.txt and
   * counted in the summary line.
   */
  static final List<String> report = new ArrayList<>();

  /**
   * Returns a required option or fails naming the flag, e.g. an absent work option throws "missing
   * --work".
   */
  static String o(String k) {
    String v = opt.get(k);
    if (v == null) throw new IllegalArgumentException("missing --" + k);
    return v;
  }

  public static void main(String[] args) throws Exception {
    // Arguments are taken in pairs, so an unpaired last argument is ignored and a repeated key
    // keeps its last value; only one leading "--" is stripped from each key.
    for (int i = 0; i + 1 < args.length; i += 2) opt.put(args[i].replaceFirst("^--", ""), args[i + 1]);
    verbose = "true".equals(opt.get("verbose"));
    long t0 = System.currentTimeMillis();
    Path work = Paths.get(o("work"));
    // test-aars is optional: the empty default goes through pathList and gives an empty list.
    List<Path> mainAars = pathList(o("main-aars")), testAars = pathList(opt.getOrDefault("test-aars", ""));
    Path mainClasses = Paths.get(o("main-classes")), testClasses = Paths.get(o("test-classes"));
    Files.createDirectories(work);

    // Up-to-date check: same AARs, same app res/manifest/assets, same tool => keep every output as it is
    // (R.java keeps its timestamp, so javac and the class files are left alone too).
    codeRPackages(opt.containsKey("sources") ? Paths.get(opt.get("sources")) : Paths.get(o("res")).getParent().resolve("java"));
    // codeR and nestedR come from the source scan just above and are not file inputs, so adding an
    // "import x.R" to the sources still changes the fingerprint and forces a rebuild.
    String fingerprint = fingerprint(args) + "code R: " + codeR + " nested: " + nestedR + "\n";
    Path stampFile = work.resolve("inputs.fingerprint");
    Path cfgOut = Paths.get(o("test-config"));
    // The run is skipped only when the stamp matches and all three outputs still exist; deleting
    // any one of them forces a full run.
    if (Files.exists(stampFile) && Files.readString(stampFile).equals(fingerprint) && Files.exists(cfgOut)
        && Files.exists(work.resolve("resources.ap_")) && Files.exists(mainClasses)) {
      System.out.println("[android-resources] inputs unchanged, outputs up to date");
      return;
    }
    // The stamp is removed before any work and only written again as the last step, so a run that
    // fails halfway leaves no stamp and the next run starts over.
    Files.deleteIfExists(stampFile);

    // 1. unpack AARs
    List<Lib> main = unpack(mainAars, work.resolve("aars/main"), mainClasses, work.resolve("extracted-main.txt"));
    List<Lib> test = unpack(testAars, work.resolve("aars/test"), testClasses, work.resolve("extracted-test.txt"));
    long t1 = System.currentTimeMillis();

    // 2. framework resources that aapt can link against
    Set<String> fw = frameworkPublic(Paths.get(o("framework")), work.resolve("framework-public.txt"));

    // 3. filter library res (main AARs, then test AARs: androidx.test:core's manifest needs its styles)
    Path stage = work.resolve("res");
    // The staging tree is rebuilt each run, so res from an AAR that was removed does not linger.
    deleteTree(stage);
    // Only libraries with at least one regular file under res/; main libraries come before test
    // ones, and this order becomes the -S order.
    List<Lib> withRes = concat(main, test).stream().filter(l -> l.res != null).collect(Collectors.toList());
    Map<String, String> macros = new LinkedHashMap<>();
    // Macros from all libraries are collected before any file is filtered, because a reference may
    // point at a macro defined in another library; a later definition with the same name
    // overwrites an earlier one.
    for (Lib l : withRes) collectMacros(l.res, macros);
    List<Path> resDirs = new ArrayList<>();
    Path appRes = Paths.get(o("res"));
    // App res is optional; when it exists it is staged under "_app" and added first, which gives
    // it the highest priority in aapt.
    if (Files.isDirectory(appRes)) {
      // A stand-alone Lib gives filterRes and note a name and a res root; its other fields stay
      // unset.
      Lib app = new Lib(); app.name = "app"; app.res = appRes;
      Path out = stage.resolve("_app");
      filterRes(app, out, fw, macros);
      resDirs.add(out);
    }
    for (Lib l : withRes) {
      Path out = stage.resolve(l.name);
      filterRes(l, out, fw, macros);
      resDirs.add(out);
    }
    long t2 = System.currentTimeMillis();

    // 4. manifest merge
    Path manifest = work.resolve("AndroidManifest.xml");
    // Manifests of main and test libraries are merged into the app's; the app package returned
    // here becomes the -J package and the Robolectric custom package.
    String appPackage = mergeManifests(Paths.get(o("manifest")), concat(main, test), manifest);

    // 5. aapt
    Path rOut = Paths.get(o("r-out"));
    // The R output is cleared so R.java files of packages no longer in the extra set do not
    // linger.
    deleteTree(rOut);
    Files.createDirectories(rOut);
    Path apk = work.resolve("resources.ap_");
    // The old resource package is deleted so that any .ap_ present afterwards comes from this aapt
    // run.
    Files.deleteIfExists(apk);
    // -f overwrites outputs, -m writes R.java under package directories of -J, -M gives the merged
    // manifest, -I the framework apk to link against and -F the resource package to write.
    List<String> cmd = new ArrayList<>(List.of(opt.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
        "--auto-add-overlay", "--no-crunch", "--no-version-vectors",
        "-M", manifest.toString(), "-I", o("framework"), "-J", rOut.toString(), "-F", apk.toString()));
    // The -S order is the priority order: app res, then main library res, then test library res.
    for (Path p : resDirs) { cmd.add("-S"); cmd.add(p.toString()); }
    // the app's assets, then each main AAR's (threetenabp's TZDB.dat ...); the app's win on a clash
    Path assets = work.resolve("assets");
    // Assets are gathered afresh into one folder, since a single -A directory is passed.
    deleteTree(assets);
    List<Path> assetDirs = new ArrayList<>();
    assetDirs.add(Paths.get(opt.getOrDefault("assets", "src/main/assets")));
    for (Lib l : main) assetDirs.add(l.dir.resolve("assets"));
    for (Path from : assetDirs) {
      if (!Files.isDirectory(from)) continue;
      try (Stream<Path> s = Files.walk(from)) {
        for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
          Path to = assets.resolve(from.relativize(f).toString());
          // The first copy of a relative path wins: the app's assets are copied first, then main
          // AARs in list order, and later duplicates are skipped.
          if (Files.exists(to)) continue;
          Files.createDirectories(to.getParent());
          Files.copy(f, to);
        }
      }
    }
    // -A is added only when at least one file was copied, because the folder is created only by a
    // copy.
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    // R classes for every library package whose code may reference one (non-empty R.txt)
    TreeSet<String> extra = new TreeSet<>();
    // A library gets its own R only with a non-empty R.txt and a known package; the app package is
    // left out because aapt writes it anyway. The TreeSet sorts and removes duplicates.
    for (Lib l : concat(main, test)) if (l.hasSymbols && !l.pkg.equals(appPackage)) extra.add(l.pkg);
    // Packages whose sources use an R also get one, even when no AAR declares symbols for them.
    for (String pkg : codeR) if (!pkg.equals(appPackage)) extra.add(pkg);
    if (!extra.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extra)); }
    // The exact command is saved so it can be rerun by hand; the error message below points to
    // this file.
    Files.write(work.resolve("aapt-command.txt"), List.of(String.join(" ", cmd)));
    // stderr is merged into stdout and read fully before waitFor, so the child never blocks on a
    // full output pipe.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String outText = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    Files.writeString(work.resolve("aapt.log"), outText);
    if (rc != 0) {
      System.err.println(outText);
      throw new RuntimeException("aapt failed (" + rc + "), command in " + work.resolve("aapt-command.txt"));
    }
    // Aliases are needed only when filterRes moved at least one navigation graph into an xml
    // folder.
    if (!navigationNames.isEmpty()) addNavigationAliases(rOut);
    // Runs before compileR so the added nested classes are compiled with their R.
    addNestedIdClasses(rOut);
    // aapt writes a Manifest.java (permission names) into every package; only the app's is of use
    for (String pkg : extra) Files.deleteIfExists(rOut.resolve(pkg.replace('.', '/')).resolve("Manifest.java"));
    // R classes compiled here, once per fingerprint, into the main classes dir (on every class path),
    // so that kotlinc and javac read them as classes instead of compiling the R sources each build.
    if (opt.containsKey("r-classes")) compileR(rOut, Paths.get(opt.get("r-classes")));
    long t3 = System.currentTimeMillis();

    // 6. Robolectric build-system properties
    Path cfg = Paths.get(o("test-config"));
    Files.createDirectories(cfg.getParent());
    Properties props = new Properties();
    // Absolute paths let Robolectric find the files whatever its working directory is.
    props.setProperty("android_merged_manifest", manifest.toAbsolutePath().toString());
    props.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
    props.setProperty("android_custom_package", appPackage);
    try (Writer w = Files.newBufferedWriter(cfg)) { props.store(w, "written by tools/AndroidResources.java"); }
    Files.write(work.resolve("filter-report.txt"), report);
    // Written last, so a matching stamp means every step above finished.
    Files.writeString(stampFile, fingerprint);
    // extra.size() + 1 counts the app package together with the extra R packages.
    System.out.printf("[android-resources] %d main AARs, %d test AARs, %d res dirs, %d R packages; unpack %d ms, filter %d ms, aapt %d ms; %d rewrites (see %s)%n",
        main.size(), test.size(), resDirs.size(), extra.size() + 1, t1 - t0, t2 - t1, t3 - t2, report.size(), work.resolve("filter-report.txt"));
  }

  /** Packages whose code uses an R of its own: "import P.R", "import P.R.Nested", or R.type.name unqualified. */
  static final TreeSet<String> codeR = new TreeSet<>();
  /** "P.R.Nested" imported by the code: written as a copy of P.R.id (view ids under another name). */
  static final TreeSet<String> nestedR = new TreeSet<>();

  /**
   * Scans every .kt and .java file under sources and adds to the static sets, which are never
   * cleared. For example "import com.example.lib.R" adds com.example.lib to codeR; "import
   * com.example.lib.R.Views" also adds "com.example.lib:Views" to nestedR; "import
   * com.example.lib.R.id" adds only the package, because a lowercase name is a resource type. A
   * missing sources folder leaves both sets empty.
   */
  static void codeRPackages(Path sources) throws IOException {
    if (!Files.isDirectory(sources)) return;
    // Matches a whole import line, with an optional ".Nested" part, an optional Kotlin "as Alias"
    // and an optional semicolon.
    Pattern imp = Pattern.compile("^\\s*import\\s+([\\w.]+)\\.R(?:\\.(\\w+))?(?:\\s+as\\s+\\w+)?\\s*;?\\s*$", Pattern.MULTILINE);
    Pattern pkgDecl = Pattern.compile("^\\s*package\\s+([\\w.]+)", Pattern.MULTILINE);
    // Matches "R.type.name" not preceded by a word character or dot, e.g. "R.string.title", but
    // not "android.R.string.ok" or "MyR.x.y".
    Pattern bareR = Pattern.compile("(?<![\\w.])R\\.[a-z]\\w*\\.\\w+");
    List<Path> files;
    try (Stream<Path> s = Files.walk(sources)) {
      files = s.filter(f -> f.toString().endsWith(".kt") || f.toString().endsWith(".java")).collect(Collectors.toList());
    }
    for (Path f : files) {
      String src = Files.readString(f);
      // Cheap text test that skips files that cannot mention any R before the regexes run.
      if (!src.contains("R.") && !src.contains(".R")) continue;
      Matcher m = imp.matcher(src);
      boolean imported = false;
      while (m.find()) {
        // "import android.R" is the framework's R and needs no generated class.
        if (m.group(1).equals("android")) continue;
        imported = true;
        codeR.add(m.group(1));
        // Only a capitalized name after R counts as a nested class; lowercase names such as id or
        // string are resource types.
        if (m.group(2) != null && Character.isUpperCase(m.group(2).charAt(0))) nestedR.add(m.group(1) + ":" + m.group(2));
      }
      Matcher pm = pkgDecl.matcher(src);
      // An unqualified R is counted only when the file imports none, because then R resolves in
      // the file's own package.
      if (!imported && pm.find() && bareR.matcher(src).find()) codeR.add(pm.group(1));
    }
  }

  /** Compiles every .java under rOut (R and Manifest classes: no dependencies) into out. */
  static void compileR(Path rOut, Path out) throws IOException {
    List<String> files;
    try (Stream<Path> s = Files.walk(rOut)) {
      files = s.filter(f -> f.toString().endsWith(".java")).map(Path::toString).sorted().collect(Collectors.toList());
    }
    if (files.isEmpty()) return;
    Files.createDirectories(out);
    javax.tools.JavaCompiler javac = javax.tools.ToolProvider.getSystemJavaCompiler();
    List<String> args = new ArrayList<>(List.of("--release", opt.getOrDefault("r-release", "17"), "-nowarn",
        "-proc:none", "-encoding", "UTF-8", "-d", out.toString()));
    args.addAll(files);
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    // Null in and out streams make javac use the standard streams; diagnostics go to the buffer
    // and are printed only on failure.
    int rc = javac.run(null, null, err, args.toArray(new String[0]));
    if (rc != 0) {
      System.err.println(err.toString(StandardCharsets.UTF_8));
      throw new RuntimeException("compiling the R classes failed (" + rc + ")");
    }
  }

  /** Appends each nested class of nestedR to its package's R.java, with the fields of R.id. */
  static void addNestedIdClasses(Path rOut) throws IOException {
    Pattern idClass = Pattern.compile("public static final class id \\{(.*?)\\n    \\}", Pattern.DOTALL);
    for (String spec : nestedR) {
      // A spec is "package:Name", split at the first colon; packages contain no colon.
      String pkg = spec.substring(0, spec.indexOf(':')), name = spec.substring(spec.indexOf(':') + 1);
      Path r = rOut.resolve(pkg.replace('.', '/')).resolve("R.java");
      if (!Files.exists(r)) continue;
      String src = Files.readString(r);
      Matcher m = idClass.matcher(src);
      if (!m.find()) continue;
      String nested = "    public static final class " + name + " {" + m.group(1) + "\n    }\n";
      // The last '}' closes class R itself, so text inserted before it becomes a nested class of
      // R.
      int end = src.lastIndexOf('}');
      Files.writeString(r, src.substring(0, end) + nested + src.substring(end));
    }
  }

  /** R.navigation.X = R.xml.X in every generated R.java (graphs were compiled as xml resources). */
  static void addNavigationAliases(Path rOut) throws IOException {
    List<Path> rs;
    try (Stream<Path> s = Files.walk(rOut)) { rs = s.filter(f -> f.getFileName().toString().equals("R.java")).collect(Collectors.toList()); }
    Pattern xmlClass = Pattern.compile("public static final class xml \\{(.*?)\\n    \\}", Pattern.DOTALL);
    // Assumes aapt's field format "int name=0x...;" with lowercase hex; group 1 keeps whether the
    // field was final so the alias matches the original.
    Pattern field = Pattern.compile("public static (final )?int (\\w+)=(0x[0-9a-f]+);");
    for (Path r : rs) {
      String src = Files.readString(r);
      Matcher m = xmlClass.matcher(src);
      if (!m.find()) continue;
      StringBuilder nav = new StringBuilder("    public static final class navigation {\n");
      Matcher fm = field.matcher(m.group(1));
      // Fields are copied with the same value, so R.navigation.graph and R.xml.graph name the same
      // resource.
      while (fm.find()) if (navigationNames.contains(fm.group(2)))
        nav.append("        public static ").append(fm.group(1) == null ? "" : fm.group(1)).append("int ").append(fm.group(2)).append("=").append(fm.group(3)).append(";\n");
      nav.append("    }\n");
      int end = src.lastIndexOf('}');
      Files.writeString(r, src.substring(0, end) + nav + src.substring(end));
    }
  }

  /** Paths, sizes and mtimes of every input file, plus the arguments and this tool's own source. */
  static String fingerprint(String[] args) throws IOException {
    StringBuilder sb = new StringBuilder(String.join(" ", args)).append('\n');
    List<Path> inputs = new ArrayList<>();
    inputs.addAll(pathList(o("main-aars")));
    inputs.addAll(pathList(opt.getOrDefault("test-aars", "")));
    inputs.add(Paths.get(o("manifest")));
    inputs.add(Paths.get(o("framework")));
    // --tool names this tool's own source, so editing it forces a rebuild.
    if (opt.containsKey("tool")) inputs.add(Paths.get(opt.get("tool")));
    for (String dir : new String[] {o("res"), opt.getOrDefault("assets", "src/main/assets")}) {
      Path d = Paths.get(dir);
      if (Files.isDirectory(d)) try (Stream<Path> st = Files.walk(d)) { st.filter(Files::isRegularFile).sorted().forEach(inputs::add); }
    }
    for (Path f : inputs) {
      sb.append(f).append(' ');
      if (Files.exists(f)) sb.append(Files.size(f)).append(' ').append(Files.getLastModifiedTime(f).toMillis());
      sb.append('\n');
    }
    return sb.toString();
  }

  /**
   * Builds a new list; neither input list is modified.
   */
  static <T> List<T> concat(List<T> a, List<T> b) { List<T> r = new ArrayList<>(a); r.addAll(b); return r; }

  // ---------------------------------------------------------------- AARs
  static class Lib {
    /**
     * name is the unpack folder name; pkg is "" when the manifest or its package attribute is
     * missing; res stays null without regular files under res/; manifest is always set even when
     * the file does not exist.
     */
    String name, pkg; Path dir, res, manifest; boolean hasSymbols;
  }

  /** A path list as Maven's build-classpath writes it (or a folder of .aar files). */
  static List<Path> pathList(String v) throws IOException {
    List<Path> r = new ArrayList<>();
    for (String s : v.split(File.pathSeparator)) {
      if (s.isBlank()) continue;
      Path p = Paths.get(s.trim());
      if (Files.isDirectory(p)) try (Stream<Path> st = Files.list(p)) { st.filter(f -> f.toString().endsWith(".aar")).sorted().forEach(r::add); }
      else if (p.toString().endsWith(".aar")) r.add(p);
    }
    return r;
  }

  /**
   * Unpacks each AAR into its own folder under outDir, copies its jar contents into classesDir,
   * and fills a Lib from the unpacked files. The Lib list keeps the order of aars.
   */
  static List<Lib> unpack(List<Path> aars, Path outDir, Path classesDir, Path extractedList) throws Exception {
    List<Lib> libs = new ArrayList<>();
    Files.createDirectories(classesDir);
    Set<String> extracted = new TreeSet<>();
    for (Path aar : aars) {
      Lib l = new Lib();
      // the group's last segment keeps two artifacts of one name apart (com.daimajia.{androidanimations,easing}:library)
      Path groupDir = aar.getParent() != null && aar.getParent().getParent() != null ? aar.getParent().getParent().getParent() : null;
      l.name = (groupDir != null ? groupDir.getFileName() + "." : "") + aar.getFileName().toString().replaceFirst("\\.aar$", "");
      l.dir = outDir.resolve(l.name);
      Path stamp = l.dir.resolve(".unpacked");
      // Size and mtime decide re-extraction; the stamp is written only after a complete unzip, so
      // an interrupted extraction is redone next time.
      String key = Files.size(aar) + ":" + Files.getLastModifiedTime(aar).toMillis();
      if (!(Files.exists(stamp) && Files.readString(stamp).equals(key))) {
        deleteTree(l.dir);
        unzip(aar, l.dir, null);
        Files.writeString(stamp, key);
      }
      // classes.jar and libs/*.jar -> class output folder
      List<Path> jars = new ArrayList<>();
      if (Files.exists(l.dir.resolve("classes.jar"))) jars.add(l.dir.resolve("classes.jar"));
      Path libsDir = l.dir.resolve("libs");
      if (Files.isDirectory(libsDir)) try (Stream<Path> s = Files.list(libsDir)) { s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(jars::add); }
      // All jars unpack into the same folder and a later jar overwrites an entry of the same name.
      // The jar manifest and signature files are skipped, so they are not copied into the shared
      // class folder.
      for (Path j : jars) extracted.addAll(unzip(j, classesDir, n -> !(n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)"))));
      l.manifest = l.dir.resolve("AndroidManifest.xml");
      // getAttribute returns "" for a missing attribute, so a manifest without package leaves pkg
      // empty, which disables hasSymbols.
      l.pkg = Files.exists(l.manifest) ? parse(l.manifest).getDocumentElement().getAttribute("package") : "";
      Path res = l.dir.resolve("res");
      // A res folder that holds only empty subfolders counts as no res.
      if (Files.isDirectory(res)) try (Stream<Path> s = Files.walk(res)) { if (s.anyMatch(Files::isRegularFile)) l.res = res; }
      Path rtxt = l.dir.resolve("R.txt");
      l.hasSymbols = Files.exists(rtxt) && Files.size(rtxt) > 0 && !l.pkg.isEmpty();
      libs.add(l);
    }
    // class files extracted by the previous run from an AAR that is gone or changed: delete them
    if (Files.exists(extractedList)) {
      for (String n : Files.readAllLines(extractedList)) {
        if (!n.isEmpty() && !extracted.contains(n)) Files.deleteIfExists(classesDir.resolve(n));
      }
    }
    Files.createDirectories(extractedList.getParent());
    // Only file entries are recorded, so directories are never deleted by the pruning above.
    Files.write(extractedList, extracted);
    return libs;
  }

  interface NameFilter { boolean accept(String name); }

  /**
   * Returns the names of the files written, in entry order, skipping entries the filter rejects.
   * An entry whose normalized path falls outside dest (e.g. "../x") stops extraction with an
   * IOException; directory entries only create folders.
   */
  static List<String> unzip(Path zip, Path dest, NameFilter filter) throws IOException {
    List<String> names = new ArrayList<>();
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      ZipEntry e;
      while ((e = in.getNextEntry()) != null) {
        String n = e.getName();
        if (filter != null && !filter.accept(n)) continue;
        Path out = dest.resolve(n).normalize();
        if (!out.startsWith(dest)) throw new IOException("bad zip entry " + n);
        if (e.isDirectory()) { Files.createDirectories(out); continue; }
        Files.createDirectories(out.getParent());
        // The stream is positioned at the current entry, so copy reads only that entry's bytes.
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        names.add(n);
      }
    }
    return names;
  }

  /**
   * Reverse order puts children before their parents, so each directory is already empty when it
   * is deleted; a missing path is a no-op.
   */
  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
    }
  }

  // ---------------------------------------------------------------- framework
  /** Public resources of framework-res.apk as "type/name", e.g. "attr/lStar" (absent on API 29). */
  static Set<String> frameworkPublic(Path apk, Path cache) throws Exception {
    String key = "# " + Files.size(apk) + ":" + Files.getLastModifiedTime(apk).toMillis();
    if (Files.exists(cache)) {
      List<String> lines = Files.readAllLines(cache);
      if (!lines.isEmpty() && lines.get(0).equals(key)) return new HashSet<>(lines.subList(1, lines.size()));
    }
    // stderr is merged into stdout; its lines simply do not match the spec pattern.
    Process p = new ProcessBuilder(opt.getOrDefault("aapt", "aapt"), "dump", "resources", apk.toString()).redirectErrorStream(true).start();
    Set<String> out = new TreeSet<>();
    Pattern spec = Pattern.compile("\\s*spec resource 0x[0-9a-f]+ android:([^/]+)/(\\S+): flags=0x([0-9a-f]+)");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
      String line;
      while ((line = r.readLine()) != null) {
        Matcher m = spec.matcher(line);
        if (m.matches() && (Long.parseLong(m.group(3), 16) & 0x40000000L) != 0) out.add(m.group(1) + "/" + m.group(2));
      }
    }
    // An empty result is treated as a failure as well, so an unusable dump is never cached.
    if (p.waitFor() != 0 || out.isEmpty()) throw new RuntimeException("aapt dump resources failed on " + apk);
    List<String> lines = new ArrayList<>(); lines.add(key); lines.addAll(out);
    Files.write(cache, lines);
    return out;
  }

  // ---------------------------------------------------------------- res filtering
  static final Pattern FW_REF = Pattern.compile("^\\s*([@?])\\*?android:(?:([a-zA-Z]+)/)?([A-Za-z0-9_.]+)\\s*$");
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

  /**
   * Reads only .xml files in folders whose name starts with "values", and parses only those
   * containing "<macro". getElementsByTagName finds macro elements at any depth; values are
   * trimmed.
   */
  static void collectMacros(Path res, Map<String, String> macros) throws Exception {
    try (Stream<Path> s = Files.walk(res)) {
      for (Path f : s.filter(f -> f.getParent().getFileName().toString().startsWith("values") && f.toString().endsWith(".xml")).collect(Collectors.toList())) {
        if (!Files.readString(f).contains("<macro")) continue;
        Document d = parse(f);
        NodeList nl = d.getDocumentElement().getElementsByTagName("macro");
        for (int i = 0; i < nl.getLength(); i++) {
          Element e = (Element) nl.item(i);
          macros.put(e.getAttribute("name"), e.getTextContent().trim());
        }
      }
    }
  }

  /**
   * File names (without .xml) of every navigation graph filterRes moved, across all libraries;
   * addNavigationAliases reads it after aapt.
   */
  static final Set<String> navigationNames = new TreeSet<>();

  static String expandMacros(String v, Map<String, String> macros, int depth) {
    if (v.contains("@navigation/")) v = v.replace("@navigation/", "@xml/");
    if (depth > 10 || !v.contains("@macro/")) return v;
    Matcher m = MACRO_REF.matcher(v);
    StringBuffer sb = new StringBuffer();
    while (m.find()) {
      String val = macros.get(m.group(1));
      if (val == null) throw new RuntimeException("unknown macro " + m.group(1));
      // quoteReplacement keeps "$" and "\" in macro values literal in the replacement.
      m.appendReplacement(sb, Matcher.quoteReplacement(expandMacros(val, macros, depth + 1)));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  /** Whether a framework reference like "@android:color/x", "?android:attr/x", "?android:x" links on API 29. */
  static boolean fwKnown(String value, Set<String> fw) {
    Matcher m = FW_REF.matcher(value);
    if (!m.matches()) return true;
    String type = m.group(2) != null ? m.group(2) : (m.group(1).equals("?") ? "attr" : null);
    if (type == null) return true;
    if (type.equals("id")) return true;
    return fw.contains(type + "/" + m.group(3));
  }

  /**
   * The path is shown relative to the library's res root, so l.res must be set.
   */
  static void note(Lib l, Path f, String what) {
    report.add(l.name + ": " + l.res.relativize(f) + ": " + what);
  }

  /**
   * Copies every file of l.res into out and rewrites XML files only where needed. Graphs under
   * navigation folders go to the xml folder with the same qualifiers, e.g. "navigation-v21/g.xml"
   * becomes "xml-v21/g.xml", and their names go into navigationNames. A parsed file is written
   * back only when something changed; otherwise the original bytes are copied, keeping its
   * formatting.
   */
  static void filterRes(Lib l, Path out, Set<String> fw, Map<String, String> macros) throws Exception {
    List<Path> files;
    try (Stream<Path> s = Files.walk(l.res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
    for (Path f : files) {
      Path rel = l.res.relativize(f);
      // The first path element is the resource folder with its qualifiers, e.g. "values-night".
      String dir = rel.getName(0).toString();
      Path dest = out.resolve(rel.toString());
      if (dir.equals("navigation") || dir.startsWith("navigation-")) {
        // aapt v1 has no "navigation" resource type: compile graphs as xml resources, alias R.navigation later
        String xmlDir = "xml" + dir.substring("navigation".length());
        dest = out.resolve(xmlDir).resolve(rel.subpath(1, rel.getNameCount()).toString());
        navigationNames.add(rel.getFileName().toString().replaceFirst("\\.xml$", ""));
        note(l, f, "moved to " + xmlDir + "/");
      }
      Files.createDirectories(dest.getParent());
      if (!f.toString().endsWith(".xml")) { Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING); continue; }
      String text = Files.readString(f);
      boolean values = dir.equals("values") || dir.startsWith("values-");
      // fast path: nothing that may need a rewrite
      if (!text.contains("android:") && !text.contains("@id/") && !text.contains("@navigation/") && !text.contains("@macro/") && !text.contains("<macro") && !text.contains("<id ") && !text.contains("%</dimen>") && !text.contains("$")) {
        Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING); continue;
      }
      Document d = parse(f);
      boolean changed = values ? filterValues(l, f, d, fw, macros) : filterXmlFile(l, f, d.getDocumentElement(), fw, macros);
      if (changed) write(d, dest); else Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
    }
  }

  /**
   * Works on a list of children built up front, so elements can be removed or replaced during the
   * loop. Each top-level element takes the first matching case: macro, id, declare-styleable,
   * style, percent dimen, text-only value, or other values with nested elements. Returns whether
   * the document changed.
   */
  static boolean filterValues(Lib l, Path f, Document d, Set<String> fw, Map<String, String> macros) {
    boolean changed = false;
    Element root = d.getDocumentElement();
    for (Element e : children(root)) {
      String tag = e.getTagName();
      String name = e.getAttribute("name");
      // Macro definitions are removed; their references were already expanded from the map
      // collected across all libraries.
      if (tag.equals("macro")) { root.removeChild(e); changed = true; continue; }
      if (tag.equals("id")) {            // aapt2 form <id name="x"/> -> <item type="id" name="x"/>
        Element item = d.createElement("item");
        item.setAttribute("type", "id"); item.setAttribute("name", name);
        root.replaceChild(item, e); changed = true; continue;
      }
      // A framework attribute known on API 29 keeps its name but loses its format and children. An
      // unknown one becomes a local attr "android_X", so the generated field keeps its name:
      // "android:foo" in styleable Bar becomes attr "android_foo", field Bar_android_foo.
      if (tag.equals("declare-styleable")) {
        for (Element a : children(e)) {
          String an = a.getAttribute("name");
          if (!an.startsWith("android:")) continue;
          String fwName = an.substring("android:".length());
          if (fw.contains("attr/" + fwName)) {
            if (a.hasAttribute("format") || a.hasChildNodes()) {   // framework attr re-declared with a format
              a.removeAttribute("format");
              while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
              note(l, f, "styleable " + name + ": dropped format of " + an); changed = true;
            }
          } else {
            // attr newer than API 29: keep the R.styleable field name (<Styleable>_android_<attr>) with a local attr
            Element loc = d.createElement("attr");
            loc.setAttribute("name", "android_" + fwName);
            // The broad format lets the local attr accept any of these value kinds.
            loc.setAttribute("format", "reference|string|integer|boolean|color|float|dimension|fraction");
            e.replaceChild(loc, a);
            note(l, f, "styleable " + name + ": " + an + " -> local attr android_" + fwName); changed = true;
          }
        }
        continue;
      }
      if (tag.equals("style")) {
        String parent = e.getAttribute("parent");
        if (!parent.isEmpty()) {
          // "android:Theme.X" becomes "@android:Theme.X"; a typeless framework parent is then
          // checked as "@android:style/Theme.X". An unknown parent is set to "" rather than
          // removed.
          String pv = parent.startsWith("android:") ? "@" + parent : parent;
          if (pv.contains("android:") && !fwKnown(pv.startsWith("@android:") && !pv.contains("/") ? pv.replace("@android:", "@android:style/") : pv, fw)) {
            e.setAttribute("parent", ""); note(l, f, "style " + name + ": dropped parent " + parent); changed = true;
          }
        }
        // Each item gets macros expanded, then is dropped when it names a framework attribute
        // missing from fw or holds an unknown framework reference; 8 is the length of "android:".
        for (Element it : children(e)) {
          String in = it.getAttribute("name");
          String val = it.getTextContent();
          String nv = expandMacros(val, macros, 0);
          if (!nv.equals(val)) { it.setTextContent(nv); changed = true; val = nv; }
          if (in.startsWith("android:") && !fw.contains("attr/" + in.substring(8))) {
            e.removeChild(it); note(l, f, "style " + name + ": dropped item " + in); changed = true; continue;
          }
          if (!fwKnown(val, fw)) {
            e.removeChild(it); note(l, f, "style " + name + ": dropped item " + in + " = " + val.trim()); changed = true;
          }
        }
        continue;
      }
      // For example <dimen name="w">50%</dimen> becomes <item type="dimen" name="w"
      // format="fraction">50%</item>.
      if (tag.equals("dimen") && e.getTextContent().trim().endsWith("%")) {
        // aapt v1: "Fraction types not allowed" in <dimen>; an <item type="dimen" format="fraction"> is
        Element item = d.createElement("item");
        item.setAttribute("type", "dimen"); item.setAttribute("name", name); item.setAttribute("format", "fraction");
        item.setTextContent(e.getTextContent().trim());
        root.replaceChild(item, e); note(l, f, "dimen " + name + ": fraction -> item format=fraction"); changed = true; continue;
      }
      // simple values (color, dimen, string, item, integer, array items ...)
      if (hasOnlyText(e)) {
        String val = e.getTextContent();
        String nv = expandMacros(val, macros, 0);
        if (!nv.equals(val)) { e.setTextContent(nv); changed = true; val = nv; }
        if (!fwKnown(val, fw)) {
          String repl = fallback(tag.equals("item") ? e.getAttribute("type") : tag);
          if (repl == null) { root.removeChild(e); note(l, f, tag + " " + name + ": dropped (" + val.trim() + ")"); }
          else { e.setTextContent(repl); note(l, f, tag + " " + name + ": " + val.trim() + " -> " + repl); }
          changed = true;
        }
      } else {
        // Elements with nested elements (arrays, plurals, ...) only get macros expanded in
        // text-only children; framework references there are not checked.
        for (Element it : children(e)) {
          String val = it.getTextContent();
          String nv = expandMacros(val, macros, 0);
          if (!nv.equals(val) && hasOnlyText(it)) { it.setTextContent(nv); changed = true; }
        }
      }
    }
    return changed;
  }

  /**
   * Neutral values by resource type; null tells the caller to drop the element or attribute
   * instead.
   */
  static String fallback(String type) {
    switch (type) {
      case "color": return "#ff808080";
      case "dimen": return "0dp";
      case "integer": return "0";
      case "bool": return "false";
      default: return null;
    }
  }

  /** layout, drawable, color, anim, menu, navigation, xml ... files. */
  static boolean filterXmlFile(Lib l, Path f, Element e, Set<String> fw, Map<String, String> macros) {
    boolean changed = false;
    NamedNodeMap attrs = e.getAttributes();
    for (int i = attrs.getLength() - 1; i >= 0; i--) {
      Attr a = (Attr) attrs.item(i);
      String v = a.getValue();
      String nv = expandMacros(v, macros, 0);
      // aapt v1 resolves attribute references in one pass: a forward "@id/x" (declared later with
      // "@+id/x") fails, so declare ids wherever they are referenced, as aapt2 effectively does
      if (nv.startsWith("@id/")) nv = "@+id/" + nv.substring(4);
      if (!nv.equals(v)) { a.setValue(nv); changed = true; v = nv; }
      // getLocalName strips the prefix: android:foo is checked as "attr/foo".
      if (ANDROID_NS.equals(a.getNamespaceURI()) && !fw.contains("attr/" + a.getLocalName())) {
        e.removeAttributeNode(a); note(l, f, "<" + e.getTagName() + ">: dropped android:" + a.getLocalName()); changed = true; continue;
      }
      if (!fwKnown(v, fw)) {
        // e.g. android:color="@android:color/system_neutral1_600" (API 31) in a color-v31 selector:
        // an <item> without android:color would not inflate, so substitute a plain value
        Matcher m = FW_REF.matcher(v);
        // Only a reference with an explicit type can get a fallback; "?android:attr/x" maps to
        // type attr, which has none, so it is dropped like "?android:x".
        String repl = m.matches() && m.group(2) != null ? fallback(m.group(2)) : null;
        if (repl != null) { a.setValue(repl); note(l, f, "<" + e.getTagName() + ">: " + a.getName() + "=" + v + " -> " + repl); }
        else { e.removeAttributeNode(a); note(l, f, "<" + e.getTagName() + ">: dropped " + a.getName() + "=" + v); }
        changed = true;
      }
    }
    for (Element c : children(e)) changed |= filterXmlFile(l, f, c, fw, macros);
    return changed;
  }

  /**
   * True for an element with no child elements, including an empty one or one holding only text,
   * comments or CDATA.
   */
  static boolean hasOnlyText(Element e) {
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n.getNodeType() == Node.ELEMENT_NODE) return false;
    return true;
  }

  /**
   * Returns a fresh list of child elements, so callers can remove or replace children while
   * looping over it.
   */
  static List<Element> children(Element e) {
    List<Element> r = new ArrayList<>();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) r.add((Element) n);
    return r;
  }

  // ---------------------------------------------------------------- manifest merge
  static final Set<String> COMPONENTS = Set.of("activity", "activity-alias", "service", "receiver", "provider");

  /**
   * The app manifest is the base and must have a package. Library uses-permission entries are
   * added once per name, while permission entries are always copied; both go just before
   * <application>. Library components are added when their full name is new. For an existing name,
   * meta-data with new names is merged in unless the existing element has tools:node="remove".
   * With two libraries declaring the same component, the first in list order wins. Other library
   * elements are ignored.
   */
  static String mergeManifests(Path appManifest, List<Lib> libs, Path out) throws Exception {
    Document app = parse(appManifest);
    Element manifest = app.getDocumentElement();
    String pkg = manifest.getAttribute("package");
    if (pkg.isEmpty()) throw new RuntimeException(appManifest + " has no package attribute");
    Element application = first(manifest, "application");
    // A manifest without <application> gets an empty one, so components always have a parent.
    if (application == null) { application = app.createElement("application"); manifest.appendChild(application); }
    Map<String, Element> comps = new HashMap<>();
    // App components are keyed by full name: ".Main" under package p becomes "p.Main".
    for (Element c : children(application)) if (COMPONENTS.contains(c.getTagName())) comps.put(resolveName(pkg, c.getAttributeNS(ANDROID_NS, "name")), c);
    Set<String> perms = new HashSet<>();
    for (Element c : children(manifest)) if (c.getTagName().equals("uses-permission")) perms.add(c.getAttributeNS(ANDROID_NS, "name"));
    for (Lib l : libs) {
      if (!Files.exists(l.manifest)) continue;
      Element lm = parse(l.manifest).getDocumentElement();
      for (Element c : children(lm)) {
        if (c.getTagName().equals("uses-permission")) {
          // ${applicationId} is substituted before the duplicate check, so "${applicationId}.X"
          // matches the app's literal "p.X".
          String n = c.getAttributeNS(ANDROID_NS, "name").replace("${applicationId}", pkg);
          if (perms.add(n)) { Element imp = (Element) app.importNode(c, true); fixNode(imp, pkg, l.pkg); manifest.insertBefore(imp, application); }
        } else if (c.getTagName().equals("permission")) {
          Element imp = (Element) app.importNode(c, true); fixNode(imp, pkg, l.pkg); manifest.insertBefore(imp, application);
        } else if (c.getTagName().equals("application")) {
          for (Element comp : children(c)) {
            if (!COMPONENTS.contains(comp.getTagName())) continue;
            // Library names are resolved against the library's own package, which fixNode also
            // writes into the copy.
            String n = resolveName(l.pkg, comp.getAttributeNS(ANDROID_NS, "name"));
            Element imp = (Element) app.importNode(comp, true);
            fixNode(imp, pkg, l.pkg);
            Element existing = comps.get(n);
            if (existing == null) { application.appendChild(imp); comps.put(n, imp); continue; }
            if ("remove".equals(existing.getAttributeNS(TOOLS_NS, "node"))) continue;
            // merge <meta-data> (e.g. androidx.startup InitializationProvider) by android:name
            Set<String> have = new HashSet<>();
            for (Element m : children(existing)) if (m.getTagName().equals("meta-data")) have.add(m.getAttributeNS(ANDROID_NS, "name"));
            for (Element m : children(imp)) {
              if (!m.getTagName().equals("meta-data")) continue;
              // appendChild moves the meta-data out of the imported copy into the existing
              // component; the copy itself is not added.
              if (have.add(m.getAttributeNS(ANDROID_NS, "name"))) existing.appendChild(m);
            }
          }
        }
      }
    }
    // drop tools:* attributes and tools:node="remove" elements
    stripTools(manifest);
    // The merged manifest is written after tools attributes and removed elements have been
    // stripped.
    write(app, out);
    return pkg;
  }

  /**
   * ".Foo" and "Foo" become pkg + ".Foo"; a name with a dot but no leading dot, like "a.b.Foo", is
   * returned unchanged. An empty name yields pkg + ".".
   */
  static String resolveName(String pkg, String n) {
    if (n.startsWith(".")) return pkg + n;
    if (!n.contains(".")) return pkg + "." + n;
    return n;
  }

  /**
   * Replaces ${applicationId} in every attribute at every depth and makes component names fully
   * qualified against the library package, so they still resolve once the manifest's package is
   * the app's.
   */
  static void fixNode(Element e, String appPkg, String libPkg) {
    NamedNodeMap attrs = e.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++) {
      Attr a = (Attr) attrs.item(i);
      if (a.getValue().contains("${applicationId}")) a.setValue(a.getValue().replace("${applicationId}", appPkg));
    }
    if (COMPONENTS.contains(e.getTagName())) {
      String n = e.getAttributeNS(ANDROID_NS, "name");
      if (!n.isEmpty()) e.setAttributeNS(ANDROID_NS, "android:name", resolveName(libPkg, n));
    }
    for (Element c : children(e)) fixNode(c, appPkg, libPkg);
  }

  /**
   * Removes child subtrees marked tools:node="remove", recurses into the rest, then removes
   * tools-namespace attributes. With namespace-aware parsing an "xmlns:tools" declaration belongs
   * to the XMLNS namespace, so it is matched by name and value instead.
   */
  static void stripTools(Element e) {
    for (Element c : children(e)) {
      if ("remove".equals(c.getAttributeNS(TOOLS_NS, "node"))) { e.removeChild(c); continue; }
      stripTools(c);
    }
    NamedNodeMap attrs = e.getAttributes();
    for (int i = attrs.getLength() - 1; i >= 0; i--) {
      Attr a = (Attr) attrs.item(i);
      if (TOOLS_NS.equals(a.getNamespaceURI()) || (a.getName().startsWith("xmlns:") && TOOLS_NS.equals(a.getValue()))) e.removeAttributeNode(a);
    }
  }

  /**
   * Returns the first direct child with the given tag, or null.
   */
  static Element first(Element e, String tag) {
    for (Element c : children(e)) if (c.getTagName().equals(tag)) return c;
    return null;
  }

  // ---------------------------------------------------------------- XML io
  static final DocumentBuilderFactory DBF = DocumentBuilderFactory.newInstance();
  static { DBF.setNamespaceAware(true); DBF.setCoalescing(false); DBF.setExpandEntityReferences(false); }

  /**
   * A new builder is made per call from the shared factory, which is namespace-aware so
   * getAttributeNS and getLocalName work, and does not merge CDATA into text.
   */
  static Document parse(Path f) throws Exception {
    try (InputStream in = Files.newInputStream(f)) { return DBF.newDocumentBuilder().parse(in); }
  }

  /**
   * The identity transform writes the DOM as UTF-8, creating parent folders and overwriting any
   * existing file.
   */
  static void write(Document d, Path f) throws Exception {
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
    Files.createDirectories(f.getParent());
    try (OutputStream os = Files.newOutputStream(f)) { t.transform(new DOMSource(d), new StreamResult(os)); }
  }
}
