#!/usr/bin/env python3
"""Prepares a Maven build of the app (run by tools/build.sh and tools/compile.sh).

1. Android libraries (tools/aars.txt): fetched from the Maven registry by Maven itself, each AAR's
   classes.jar and libs/*.jar merged into <libs>/android-libs.jar (the pom's one system
   dependency), each AAR's res/ rewritten where Debian's aapt 1 can't read aapt2-only forms.
   Done once per content of tools/aars.txt.
2. The build list: every file named in build-list.txt (folders or files), plus the paths given on
   the command line, hard-linked into <build>/list-src, the pom's source directory.
3. Resources: aapt packages src/main/res (+ the AARs' res/) and the manifest into
   <build>/resources.ap_ and writes R.java for the app's R packages and each AAR's package into
   <build>/gen-r; Robolectric gets them through <build>/test-config.

usage: prepare.py [--build-dir DIR] [path ...]
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.aldano'
LIBS_FORMAT = '1'  # bump when fetch_libs() or rewrite_res() change what they write


def log(*a):
    print('[prepare]', *a, flush=True)


# ---------------------------------------------------------------- 1. libraries
def fetch_libs(libs):
    spec = open(os.path.join(ROOT, 'tools/aars.txt')).read()
    stamp = hashlib.sha1((spec + LIBS_FORMAT).encode()).hexdigest()
    stamp_file = os.path.join(libs, 'stamp')
    if os.path.exists(stamp_file) and open(stamp_file).read() == stamp:
        return
    log('fetching and unpacking the AARs of tools/aars.txt')
    final, libs = libs, libs + '.new'
    shutil.rmtree(libs, ignore_errors=True)
    os.makedirs(libs)
    items = []
    for line in spec.split():
        p = line.split(':')
        g, a, v = p[:3]
        c = p[3] if len(p) > 3 else None
        items.append('<artifactItem><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>'
                     '<type>aar</type>%s<destFileName>%s__%s.aar</destFileName></artifactItem>'
                     % (g, a, v, '<classifier>%s</classifier>' % c if c else '', g, a))
    pom = ('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
           '<groupId>com.aldano.build</groupId><artifactId>aars</artifactId><version>1</version>'
           '<build><plugins><plugin><groupId>org.apache.maven.plugins</groupId>'
           '<artifactId>maven-dependency-plugin</artifactId><version>3.8.1</version>'
           '<configuration><outputDirectory>%s</outputDirectory><artifactItems>%s</artifactItems>'
           '</configuration></plugin></plugins></build></project>' % (os.path.join(libs, 'aar'), ''.join(items)))
    pom_file = os.path.join(libs, 'aars-pom.xml')
    open(pom_file, 'w').write(pom)
    cmd = ['mvn', '-B', '-q', '-f', pom_file, 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy']
    if subprocess.call(cmd) != 0:
        sys.exit('prepare: fetching the AARs failed')
    merged = {}
    services = {}
    resdirs = []
    for name in sorted(os.listdir(os.path.join(libs, 'aar'))):
        key = name[:-4]
        with zipfile.ZipFile(os.path.join(libs, 'aar', name)) as z:
            names = z.namelist()
            jars = [n for n in names if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
            for j in jars:
                with zipfile.ZipFile(__import__('io').BytesIO(z.read(j))) as cj:
                    for e in cj.infolist():
                        if e.is_dir():
                            continue
                        n = e.filename
                        if n.startswith('META-INF/services/'):
                            services.setdefault(n, []).append(cj.read(n))
                        elif n.startswith('META-INF/') and (n.endswith('.SF') or n.endswith('.RSA') or n.endswith('.DSA') or n == 'META-INF/MANIFEST.MF'):
                            continue
                        elif n not in merged:
                            merged[n] = cj.read(n)
            manifest = z.read('AndroidManifest.xml').decode('utf-8', 'replace') if 'AndroidManifest.xml' in names else ''
            m = re.search(r'package="([^"]+)"', manifest)
            pkg = m.group(1) if m else None
            res = [n for n in names if n.startswith('res/') and not n.endswith('/')]
            out = os.path.join(libs, 'res', key)
            if res and pkg:
                for n in res:
                    folder = n.split('/')[1]
                    if re.search(r'-v(3[1-9]|[4-9]\d)\b', folder):
                        continue
                    dest = os.path.join(out, n)
                    os.makedirs(os.path.dirname(dest), exist_ok=True)
                    open(dest, 'wb').write(z.read(n))
                resdirs.append(key)
            if pkg:
                meta = os.path.join(libs, 'meta', key)
                os.makedirs(meta, exist_ok=True)
                open(os.path.join(meta, 'package'), 'w').write(pkg)
                if 'R.txt' in names:
                    open(os.path.join(meta, 'R.txt'), 'wb').write(z.read('R.txt'))
    with zipfile.ZipFile(os.path.join(libs, 'android-libs.jar'), 'w', zipfile.ZIP_DEFLATED) as zo:
        for n, data in merged.items():
            zo.writestr(n, data)
        for n, parts in services.items():
            zo.writestr(n, b'\n'.join(p.rstrip(b'\n') for p in parts) + b'\n')
    rewrite_res(os.path.join(libs, 'res'))
    open(os.path.join(libs, 'resdirs'), 'w').write('\n'.join(resdirs))
    open(os.path.join(libs, 'stamp'), 'w').write(stamp)
    # Swapped in whole, so that builds running meanwhile keep reading complete files.
    shutil.rmtree(final + '.old', ignore_errors=True)
    if os.path.exists(final):
        os.rename(final, final + '.old')
    os.rename(libs, final)
    shutil.rmtree(final + '.old', ignore_errors=True)


def rewrite_res(base):
    """Rewrites aapt2-only forms of the AARs' resources into what aapt 1 reads."""
    macros = {}
    for dirpath, _, files in os.walk(base):
        for f in files:
            if not f.endswith('.xml') or '/values' not in dirpath:
                continue
            text = open(os.path.join(dirpath, f), encoding='utf-8').read()
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                macros[m.group(1)] = m.group(2).strip()
    used_ids = set()
    for dirpath, _, files in os.walk(base):
        for f in files:
            if not f.endswith('.xml'):
                continue
            path = os.path.join(dirpath, f)
            text = open(path, encoding='utf-8').read()
            orig = text
            if '/values' in dirpath:
                text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
                text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
                text = re.sub(r'<attr name="android:lStar"[^>]*/>', '', text)
                text = re.sub(r'<item name="android:lStar">[^<]*</item>', '', text)
                text = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%p?)</dimen>',
                              r'<item type="dimen" name="\1" format="fraction">\2</item>', text)
                text = re.sub(r'\s(android:)?lStar="[^"]*"', '', text)
                text = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedup_attrs, text, flags=re.S)
            else:
                text = re.sub(r'\s(android:)?lStar="[^"]*"', '', text)
            for name, value in macros.items():
                text = text.replace('@macro/' + name, value)
            used_ids.update(re.findall(r'@\+id/([A-Za-z0-9_]+)', text))
            if text != orig:
                open(path, 'w', encoding='utf-8').write(text)
    ids = os.path.join(base, '_ids', 'res', 'values')
    os.makedirs(ids, exist_ok=True)
    open(os.path.join(ids, 'ids.xml'), 'w').write(
        '<resources>\n' + ''.join('<item type="id" name="%s"/>\n' % i for i in sorted(used_ids)) + '</resources>\n')


def dedup_attrs(m):
    seen = set()

    def one(a):
        if a.group(1) in seen:
            return ''
        seen.add(a.group(1))
        return a.group(0)
    return re.sub(r'<attr name="([^"]+)"[^>]*?(/>|>.*?</attr>)', one, m.group(0), flags=re.S)


# ---------------------------------------------------------------- 2. the build list
def link_sources(build, extra):
    dest = os.path.join(build, 'list-src')
    shutil.rmtree(dest, ignore_errors=True)
    os.makedirs(dest)
    entries = []
    listfile = os.path.join(ROOT, os.environ.get('BUILD_LIST', 'build-list.txt'))
    if os.path.exists(listfile):
        for line in open(listfile):
            line = line.split('#')[0].strip()
            if line:
                entries.append(line)
    entries += extra
    count = 0
    src_root = os.path.join(ROOT, 'src/main/java')
    for e in entries:
        path = os.path.join(ROOT, e)
        if not os.path.exists(path):
            sys.exit('prepare: no such path: ' + e)
        files = []
        if os.path.isdir(path):
            for dirpath, _, names in os.walk(path):
                files += [os.path.join(dirpath, n) for n in names]
        else:
            files.append(path)
        for f in files:
            if not (f.endswith('.kt') or f.endswith('.java')):
                continue
            if re.match(r'R(\.\d+)?\.java$', os.path.basename(f)):
                continue  # aapt writes every R; the first-commit R files' values are pinned (pins())
            rel = os.path.relpath(f, src_root)
            if rel.startswith('..'):
                sys.exit('prepare: not under src/main/java: ' + f)
            target = os.path.join(dest, rel)
            if os.path.exists(target):
                continue
            os.makedirs(os.path.dirname(target), exist_ok=True)
            try:
                os.link(f, target)
            except OSError:
                shutil.copy(f, target)
            count += 1
    log('%d source files in the build list' % count)
    return dest


def r_packages(src):
    """The packages whose R class the listed sources use."""
    pkgs = set()
    own_r = set()
    for dirpath, _, names in os.walk(src):
        for n in names:
            text = open(os.path.join(dirpath, n), encoding='utf-8', errors='replace').read()
            m = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
            pkg = m.group(1) if m else ''
            if n == 'R.java':
                own_r.add(pkg)
                continue
            for imp in re.findall(r'^\s*import\s+([\w.]+)\.R\b', text, re.M):
                pkgs.add(imp)
            if re.search(r'(?<![\w.])R\.(id|layout|string|drawable|color|dimen|style|styleable|attr|anim|raw|xml|array|integer|bool|mipmap|font|menu|plurals|animator|interpolator|fraction|transition)\b', text):
                pkgs.add(pkg)
    pkgs.discard('')
    return pkgs, own_r


# ---------------------------------------------------------------- 3. resources
def run_aapt(build, libs, src):
    gen = os.path.join(build, 'gen-r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    resdirs = [os.path.join(ROOT, 'src/main/res')]
    resdirs += [os.path.join(libs, 'res', k, 'res') for k in open(os.path.join(libs, 'resdirs')).read().split()]
    resdirs.append(os.path.join(libs, 'res', '_ids', 'res'))
    resdirs.insert(1, pins(build))
    resdirs = [d for d in resdirs if os.path.isdir(d)]
    pkgs, own_r = r_packages(src)
    lib_pkgs = {}
    for k in os.listdir(os.path.join(libs, 'meta')):
        lib_pkgs[open(os.path.join(libs, 'meta', k, 'package')).read().strip()] = k
    full = os.path.join(build, 'gen-r-full')
    shutil.rmtree(full, ignore_errors=True)
    os.makedirs(full)
    apk = os.path.join(build, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-J', full, '-F', apk, '--custom-package', APP_PACKAGE]
    if os.path.isdir(os.path.join(ROOT, 'src/main/assets')):
        cmd += ['-A', os.path.join(ROOT, 'src/main/assets')]
    for d in resdirs:
        cmd += ['-S', d]
    log('aapt: %d resource folders' % len(resdirs))
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.returncode != 0:
        sys.stderr.write('\n'.join(l for l in (p.stdout + p.stderr).split('\n') if 'nothing matches overlay' not in l) + '\n')
        if 'Invalid file name' in p.stdout + p.stderr:
            sys.stderr.write('hint: aapt 1 takes file names in [a-z0-9_.] only; give a hidden upper-case name as an alias in values:\n'
                             '  <item type="drawable" name="B">@drawable/hidden_b</item> (the file is res/drawable/hidden_b.xml)\n')
        sys.exit('prepare: aapt failed')
    main_r = os.path.join(full, *APP_PACKAGE.split('.'), 'R.java')
    text = open(main_r, encoding='utf-8').read()
    # The app's R: the full table. Other packages of the app extend it; the AARs get their R.txt subset.
    open_text = re.sub(r'public static final class (\w+) \{', r'public static class \1 {', text)
    write_r(gen, APP_PACKAGE, open_text)
    values = parse_r(text)
    for pkg in sorted(pkgs | set(lib_pkgs)):
        if pkg == APP_PACKAGE or pkg in own_r:
            continue
        if pkg in lib_pkgs and pkg not in pkgs:
            rtxt = os.path.join(libs, 'meta', lib_pkgs[pkg], 'R.txt')
            write_r(gen, pkg, subset_r(pkg, rtxt, values) if os.path.exists(rtxt) else extending_r(pkg, values))
        else:
            write_r(gen, pkg, extending_r(pkg, values))
    manifest = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
    conf = os.path.join(build, 'test-config', 'com', 'android', 'tools')
    os.makedirs(conf, exist_ok=True)
    open(os.path.join(conf, 'test_config.properties'), 'w').write(
        'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' % (apk, manifest, APP_PACKAGE))


RES_TYPES = 'anim animator array attr bool color dimen drawable font fraction id integer interpolator layout menu mipmap plurals raw string style styleable transition xml'.split()


def pins(build):
    """public.xml pins that keep the values of the first-commit R files for the resources that exist."""
    res = os.path.join(ROOT, 'src/main/res')
    defined, pinned = set(), set()
    for dirpath, _, files in os.walk(res):
        folder = os.path.basename(dirpath).split('-')[0]
        for f in files:
            if folder != 'values':
                defined.add((folder, f.split('.')[0]))
                continue
            text = open(os.path.join(dirpath, f), encoding='utf-8', errors='replace').read()
            text = re.sub(r'<!--.*?-->', '', text, flags=re.S)
            for tag, attrs in re.findall(r'<([\w-]+)\s([^>]*)>', text):
                name = re.search(r'\bname="([^"]+)"', attrs)
                if not name:
                    continue
                typ = re.search(r'\btype="([^"]+)"', attrs)
                kind = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(tag, tag)
                if tag == 'item' and typ:
                    kind = typ.group(1)
                if tag == 'public':
                    pinned.add((typ.group(1) if typ else '', name.group(1)))
                elif kind in RES_TYPES:
                    defined.add((kind, name.group(1)))
    out = {}
    for dirpath, _, files in os.walk(os.path.join(ROOT, 'src/main/java')):
        for f in files:
            if not re.match(r'R(\.\d+)?\.java$', f):
                continue
            text = open(os.path.join(dirpath, f), encoding='utf-8').read()
            for key, (typ, value) in parse_r(text).items():
                # aapt 1 wants attr as the first type (0x7f01), where the first-commit R files keep anim.
                if key[0] == 'anim':
                    continue
                if typ == 'int' and key in defined and key not in pinned and re.match(r'^(0x7f|21)', value):
                    out[key] = int(value, 0)
    d = os.path.join(build, 'pins', 'values')
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'public.xml'), 'w').write('<resources>\n' + ''.join(
        '<public type="%s" name="%s" id="0x%08x"/>\n' % (k[0], k[1], v) for k, v in sorted(out.items())) + '</resources>\n')
    return os.path.dirname(d)


def write_r(gen, pkg, text):
    text = re.sub(r'^package [\w.]+;', 'package %s;' % pkg, text, count=1, flags=re.M)
    d = os.path.join(gen, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w', encoding='utf-8').write(text)


def parse_r(text):
    values = {}
    classes = [(m.start(), m.group(1)) for m in re.finditer(r'public static (?:final )?class (\w+)', text)]
    for m in re.finditer(r'public static (?:final )?(int(?:\[\])?) (\w+)\s*=\s*([^;]*);', text):
        cls = [c for pos, c in classes if pos < m.start()][-1]
        values[(cls, m.group(2))] = (m.group(1), ' '.join(m.group(3).split()))
    return values


def extending_r(pkg, values):
    classes = sorted({c for c, _ in values})
    body = ''.join('    public static final class %s extends %s.R.%s { }\n' % (c, APP_PACKAGE, c) for c in classes)
    return 'package %s;\n\npublic final class R {\n%s}\n' % (pkg, body)


def subset_r(pkg, rtxt, values):
    by_class = {}
    for line in open(rtxt, encoding='utf-8'):
        p = line.split(None, 3)
        if len(p) < 3:
            continue
        typ, cls, name = p[0], p[1], p[2]
        v = values.get((cls, name))
        if v is None:
            v = ('int[]', '{}') if typ == 'int[]' else ('int', '0')
        by_class.setdefault(cls, []).append('        public static final %s %s = %s;\n' % (v[0], name, v[1]))
    body = ''.join('    public static final class %s {\n%s    }\n' % (c, ''.join(f)) for c, f in sorted(by_class.items()))
    return 'package %s;\n\npublic final class R {\n%s}\n' % (pkg, body)


def main():
    args = sys.argv[1:]
    build = os.path.join(ROOT, 'target')
    if args[:1] == ['--build-dir']:
        build = os.path.abspath(args[1])
        args = args[2:]
    libs = os.path.join(ROOT, 'target', 'libs')
    os.makedirs(build, exist_ok=True)
    import fcntl
    with open(os.path.join(ROOT, 'target', '.libs.lock'), 'w') as lock:
        fcntl.flock(lock, fcntl.LOCK_EX)
        fetch_libs(libs)
    for stale in ('classes', 'test-classes', 'kotlin-ic', 'maven-status'):
        shutil.rmtree(os.path.join(build, stale), ignore_errors=True)  # no class outlives its source
    src = link_sources(build, args)
    run_aapt(build, libs, src)


if __name__ == '__main__':
    main()
