#!/usr/bin/env python3
"""The two build steps Maven can't do for an Android app.

unpack AAR_DIR CLASSES_DIR RES_DIR
    Takes classes.jar and libs/*.jar out of every AAR (keeping META-INF/*.kotlin_module, which
    kotlinc needs to see top-level functions) into CLASSES_DIR, and each AAR's res/, R.txt and
    package name into RES_DIR/<aar>/. Resources that Debian's aapt 1 (API 29) rejects are
    rewritten in those copies.
aapt MANIFEST RES ASSETS LIB_RES_DIR GEN_DIR APK TEST_CONFIG_DIR SOURCE_DIR
    Compiles the app's and the libraries' resources into APK with one aapt call and writes the
    libraries' R classes into GEN_DIR (an R.java that SOURCE_DIR holds, such as the app's own, is
    committed with fixed ids: aapt's copy of it is dropped), and Robolectric's
    com/android/tools/test_config.properties into TEST_CONFIG_DIR.
"""
import io, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def extract_jar(data, dest):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            name = entry.filename
            if entry.is_dir() or (name.startswith('META-INF/') and not name.endswith('.kotlin_module')
                                  and not name.startswith('META-INF/services/')):
                continue
            target = os.path.join(dest, name)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with open(target, 'wb') as out:
                out.write(jar.read(entry))


def patch_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    return ''.join(l for l in text.splitlines(True) if 'android:lStar' not in l)


def unpack(aar_dir, classes_dir, res_dir):
    shutil.rmtree(res_dir, ignore_errors=True)
    for aar in sorted(os.listdir(aar_dir)):
        if not aar.endswith('.aar'):
            continue
        name = aar[:-4]
        with zipfile.ZipFile(os.path.join(aar_dir, aar)) as z:
            names = z.namelist()
            for jar in [n for n in names if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]:
                extract_jar(z.read(jar), classes_dir)
            lib = os.path.join(res_dir, name)
            os.makedirs(lib)
            package = re.search(rb'package="([^"]+)"', z.read('AndroidManifest.xml')).group(1).decode()
            with open(os.path.join(lib, 'package'), 'w') as out:
                out.write(package)
            if 'R.txt' in names:
                with open(os.path.join(lib, 'R.txt'), 'wb') as out:
                    out.write(z.read('R.txt'))
            for n in names:
                if not n.startswith('res/') or n.endswith('/'):
                    continue
                if package == 'androidx.core.splashscreen' and n.startswith('res/values-v31/'):
                    continue
                data = z.read(n)
                if n.endswith('.xml') and '/values' in n:
                    data = patch_values(data.decode('utf-8')).encode('utf-8')
                target = os.path.join(lib, n)
                os.makedirs(os.path.dirname(target), exist_ok=True)
                with open(target, 'wb') as out:
                    out.write(data)


def aapt(manifest, res, assets, lib_res_dir, gen_dir, apk, test_config_dir, source_dir):
    libs = sorted(os.listdir(lib_res_dir))
    res_args, packages = ['-S', res], []
    for lib in libs:
        path = os.path.join(lib_res_dir, lib)
        if os.path.isdir(os.path.join(path, 'res')):
            res_args += ['-S', os.path.join(path, 'res')]
        rtxt = os.path.join(path, 'R.txt')
        package = open(os.path.join(path, 'package')).read().strip()
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0 and package not in packages:
            packages.append(package)
    # aapt wants the manifest under that very name
    work = os.path.join(os.path.dirname(apk), 'aapt-manifest')
    os.makedirs(work, exist_ok=True)
    shutil.copy(manifest, os.path.join(work, 'AndroidManifest.xml'))
    shutil.rmtree(gen_dir, ignore_errors=True)
    os.makedirs(gen_dir)
    cmd = ['aapt', 'package', '-f', '-m', '-M', os.path.join(work, 'AndroidManifest.xml'), *res_args,
           '--auto-add-overlay', '--min-sdk-version', '24', '-I', FRAMEWORK,
           '--extra-packages', ':'.join(packages), '-J', gen_dir, '-F', apk]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    subprocess.run(cmd, check=True)
    for folder, _, files in os.walk(gen_dir):
        committed = os.path.join(source_dir, os.path.relpath(folder, gen_dir), 'R.java')
        if 'R.java' in files and os.path.exists(committed):
            os.remove(os.path.join(folder, 'R.java'))
    config = os.path.join(test_config_dir, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as out:
        out.write('android_resource_apk=%s\n' % os.path.abspath(apk))


if __name__ == '__main__':
    {'unpack': unpack, 'aapt': aapt}[sys.argv[1]](*sys.argv[2:])
