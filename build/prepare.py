#!/usr/bin/env python3
"""Build step that Maven runs before compiling (pom.xml, generate-sources).

1. Copies the source files of src/main/java and stubs/src named by build/include.txt into
   target/included-src: the build compiles exactly those.
2. Unpacks the classes of each AAR that Maven resolved (target/aars) into target/classes, so that
   they stand on the compile and test class paths.
3. Compiles src/main/res and the AARs' res with aapt2 against Debian's framework-res.apk (API 29),
   after dropping what API 29 lacks, links them into target/resources.ap_ and writes the R classes:
   com.miroza.ptandroid.R, and a thin R for each other package that a library or the code reads.
4. Writes the settings Robolectric reads (com/android/tools/test_config.properties).
   Classes built on the old support library are rewritten to the AndroidX names ("jetified").
5. Rewrites the parcelize compiler plugin (built for the shaded kotlin-compiler-embeddable) to the
   unshaded com.intellij names of the compiler that kotlin-maven-plugin runs.
"""
import fnmatch, glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PACKAGE = 'com.miroza.ptandroid'
# Packages whose R the app's own code names, beside the libraries' own packages.
# AARs whose res are left out: media 1.0.0's styles extend ones that core 1.9.0 no longer has.
SKIP_RES = ('media-1.',)
EXTRA_R = ['app', 'app.dashboard', 'app.fuel']


def run(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit('failed: %s\n%s%s' % (' '.join(cmd[:3]), r.stdout, r.stderr))
    return r.stdout


def patterns(name):
    inc, exc = [], []
    for line in open(os.path.join(ROOT, 'build', name)):
        line = line.split('#', 1)[0].strip()
        if line:
            (exc if line.startswith('!') else inc).append(line.lstrip('!'))
    return inc, exc


def matches(path, pats):
    return any(fnmatch.fnmatchcase(path, p) or (p.endswith('/**') and path.startswith(p[:-2]))
               for p in pats)


def copy_sources(out):
    shutil.rmtree(out, ignore_errors=True)
    inc, exc = patterns('include.txt')
    for src in (os.path.join(ROOT, 'src/main/java'), os.path.join(ROOT, 'stubs/src')):
        for base, _, files in os.walk(src):
            for f in files:
                rel = os.path.relpath(os.path.join(base, f), src)
                if matches(rel, inc) and not matches(rel, exc):
                    dst = os.path.join(out, rel)
                    os.makedirs(os.path.dirname(dst), exist_ok=True)
                    shutil.copy2(os.path.join(base, f), dst)


# Support-library names in AARs built before AndroidX, and their AndroidX names.
JETIFY = [(b'android/support/v7/widget/RecyclerView', b'androidx/recyclerview/widget/RecyclerView'),
          (b'android/support/annotation/', b'androidx/annotation/')]


def unpack_aars():
    aars = sorted(glob.glob(os.path.join(T, 'aars', '*.aar')))
    classes, exploded = os.path.join(T, 'classes'), os.path.join(T, 'aar')
    stamp = os.path.join(exploded, '.stamp')
    if os.path.exists(stamp) and open(stamp).read() == '\n'.join(aars):
        return
    shutil.rmtree(exploded, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    for aar in aars:
        d = os.path.join(exploded, os.path.basename(aar)[:-4])
        with zipfile.ZipFile(aar) as z:
            z.extractall(d)
        for jar in [os.path.join(d, 'classes.jar')] + glob.glob(os.path.join(d, 'libs', '*.jar')):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for n in z.namelist():
                        if n.endswith('/') or n.startswith('META-INF/') and not n.endswith('.kotlin_module'):
                            continue
                        data = z.read(n)
                        if n.endswith('.class') and b'android/support/' in data:
                            for old, new in JETIFY:
                                data = unshade(data, old, new)
                        os.makedirs(os.path.dirname(os.path.join(classes, n)), exist_ok=True)
                        open(os.path.join(classes, n), 'wb').write(data)
    open(stamp, 'w').write('\n'.join(aars))


def framework_names():
    names = set()
    for line in run('aapt2', 'dump', 'resources', FRAMEWORK).splitlines():
        m = re.match(r'\s+resource 0x\w+ (\w+/\S+) PUBLIC', line)
        if m:
            names.add(m.group(1))
    return names


def filter_res(src, dst, fw):
    """Copies a library's res without what API 29's framework lacks."""
    def known(m):
        return 'attr/' + m.group(2) in fw
    # aapt2 here predates <macro>: each @macro/name is written out as its value
    macros = {}
    for base, _, files in os.walk(src):
        for f in files:
            if f.endswith('.xml'):
                macros.update(re.findall(r'<macro name="(\w+)">([^<]*)</macro>', open(os.path.join(base, f), encoding='utf-8').read()))
    for base, _, files in os.walk(src):
        rel = os.path.relpath(base, src)
        v = re.search(r'-v(\d+)', rel)
        if v and int(v.group(1)) >= 30:
            continue
        for f in files:
            text = open(os.path.join(base, f), 'rb').read()
            if f.endswith('.xml'):
                s = re.sub(r'\s*<macro name="\w+">[^<]*</macro>', '', text.decode('utf-8'))
                while '@macro/' in s:
                    s = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], s)
                if rel.startswith('values'):
                    s = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                               lambda m: m.group(0) if 'attr/' + m.group(1) in fw else '', s)
                    s = re.sub(r'<attr name="android:(\w+)"',
                               lambda m: m.group(0) if 'attr/' + m.group(1) in fw
                               else '<attr name="android_%s" format="reference|color|float|integer|boolean|string|dimension"' % m.group(1), s)
                else:
                    s = re.sub(r'\s(android):(\w+)="[^"]*"', lambda m: m.group(0) if known(m) else '', s)
                text = s.encode('utf-8')
            os.makedirs(os.path.join(dst, rel), exist_ok=True)
            open(os.path.join(dst, rel, f), 'wb').write(text)


def compile_res(src, flat):
    os.makedirs(os.path.dirname(flat), exist_ok=True)
    run('aapt2', 'compile', '--dir', src, '-o', flat)


def resources(out, work=T):
    libs = [d for d in sorted(glob.glob(os.path.join(T, 'aar', '*'))) if os.path.isdir(os.path.join(d, 'res'))
            and not os.path.basename(d).startswith(SKIP_RES)]
    flats, fw = [], None
    for d in libs:
        flat = os.path.join(T, 'res-flat', os.path.basename(d) + '.zip')
        if not os.path.exists(flat):
            fw = fw or framework_names()
            filtered = os.path.join(T, 'res-filtered', os.path.basename(d))
            shutil.rmtree(filtered, ignore_errors=True)
            filter_res(os.path.join(d, 'res'), filtered, fw)
            if not os.path.isdir(filtered):
                continue
            compile_res(filtered, flat)
        flats.append(flat)
    app = os.path.join(ROOT, 'src/main/res')
    if os.path.isdir(app):
        flat = os.path.join(work, 'res-flat-app', 'app.zip')
        shutil.rmtree(os.path.dirname(flat), ignore_errors=True)
        compile_res(app, flat)
        flats.append(flat)
    gen = os.path.join(work, 'generated-r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt2', 'link', '-I', FRAMEWORK, '--manifest', os.path.join(ROOT, 'src/main/AndroidManifest.xml'),
           '--auto-add-overlay', '-o', os.path.join(work, 'resources.ap_'), '--java', gen]
    if os.path.isdir(os.path.join(ROOT, 'src/main/assets')):
        cmd += ['-A', os.path.join(ROOT, 'src/main/assets')]
    for f in flats:
        cmd += ['-R', f]
    run(*cmd)
    # The nested R classes are made non-final so that each other package's R can extend them.
    r_file = os.path.join(gen, *PACKAGE.split('.'), 'R.java')
    r_text = open(r_file).read().replace('public static final class', 'public static class')
    types = re.findall(r'public static class (\w+)', r_text)
    write(os.path.join(out, *PACKAGE.split('.'), 'R.java'), r_text)
    packages = set(EXTRA_R)
    for d in libs + glob.glob(os.path.join(T, 'aar', '*')):
        man = os.path.join(d, 'AndroidManifest.xml')
        rtxt = os.path.join(d, 'R.txt')
        if os.path.exists(man) and os.path.exists(rtxt) and os.path.getsize(rtxt):
            packages.add(re.search(r'package="([\w.]+)"', open(man).read()).group(1))
    packages.discard(PACKAGE)
    for p in sorted(packages):
        body = ''.join('    public static class %s extends %s.R.%s {}\n' % (t, PACKAGE, t) for t in types)
        write(os.path.join(out, *p.split('.'), 'R.java'),
              'package %s;\n\n/** Thin R: the app\'s resources under this package. */\npublic final class R {\n%s}\n' % (p, body))


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write(text)


SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def unshade(data, old=b'org/jetbrains/kotlin/com/intellij', new=b'com/intellij'):
    """Renames a package in the UTF-8 constants of a class file."""
    dotted = old.replace(b'/', b'.'), new.replace(b'/', b'.')
    out, i = bytearray(data[:10]), 10
    count = int.from_bytes(data[8:10], 'big')
    k = 1
    while k < count:
        tag = data[i]
        if tag == 1:
            n = int.from_bytes(data[i + 1:i + 3], 'big')
            s = data[i + 3:i + 3 + n].replace(old, new).replace(*dotted)
            out += bytes([1]) + len(s).to_bytes(2, 'big') + s
            i += 3 + n
        else:
            out += data[i:i + 1 + SIZES[tag]]
            i += 1 + SIZES[tag]
        k += 2 if tag in (5, 6) else 1
    return bytes(out + data[i:])


def parcelize_plugin():
    src = os.path.join(T, 'plugins', 'kotlin-parcelize-compiler.jar')
    dst = os.path.join(T, 'plugins', 'parcelize.jar')
    if not os.path.exists(src) or os.path.exists(dst):
        return
    with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dst, 'w', zipfile.ZIP_DEFLATED) as zout:
        for item in zin.infolist():
            data = zin.read(item)
            if item.filename.endswith('.class'):
                data = unshade(data)
            elif item.filename.startswith('META-INF/services/'):
                data = data.replace(b'org.jetbrains.kotlin.com.intellij', b'com.intellij')
            zout.writestr(item.filename.replace('org/jetbrains/kotlin/com/intellij', 'com/intellij'), data)


def robolectric_config():
    write(os.path.join(T, 'test-classes', 'com', 'android', 'tools', 'test_config.properties'),
          'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' % (
              os.path.join(ROOT, 'src/main/AndroidManifest.xml'), os.path.join(T, 'resources.ap_'), PACKAGE))


if __name__ == '__main__':
    if len(sys.argv) > 3 and sys.argv[2] == 'r-only':  # R classes alone, into another folder
        resources(sys.argv[3], os.path.join(sys.argv[3], '.work'))
        sys.exit()
    out = os.path.join(T, 'included-src')
    copy_sources(out)
    unpack_aars()
    resources(out)
    robolectric_config()
    parcelize_plugin()
