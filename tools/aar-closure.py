#!/usr/bin/env python3
"""Flatten the runtime closure of Android libraries into a Maven <dependencies> block.

Gradle-published POMs list AAR dependencies without <type>aar</type>, so Maven asks
for a .jar that does not exist. This walks the POMs (fetched with `mvn dependency:get`
into the local repo), picks the highest version of each groupId:artifactId (Gradle's rule),
reads each artifact's <packaging> (aar / jar) and prints one <dependency> per artifact,
each with a wildcard exclusion so Maven does no transitive resolution of its own.

usage: tools/aar-closure.py [-x g:a ...] g:a:v [g:a:v ...] > deps.xml   (-x: leave g:a and its subtree out)
"""
import tempfile
import os, re, subprocess, sys
import xml.etree.ElementTree as ET

REPO = os.path.expanduser('~/.m2/repository')

def vkey(v):
    return [(0, int(p)) if p.isdigit() else (-1, p) for p in re.split(r'[.\-]', v)]

def pom_path(g, a, v):
    return os.path.join(REPO, *g.split('.'), a, v, f'{a}-{v}.pom')

def mvn_get(coord):
    return subprocess.run(['mvn', '-q', '-B', 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:get',
                           f'-Dartifact={coord}', '-Dtransitive=false'],
                          cwd='/', stdout=sys.stderr).returncode == 0

def available(g, a, v):
    """The version to use: v if the repositories have it, else the lowest published version above v
    (the mirrors reached here hold only some versions)."""
    if os.path.exists(pom_path(g, a, v)) or mvn_get(f'{g}:{a}:{v}:pom'):
        return v
    # a version range makes Maven store the maven-metadata-<repo>.xml files of g:a
    probe = tempfile.mkdtemp(prefix='aar-closure-')
    os.makedirs(probe, exist_ok=True)
    with open(probe + '/pom.xml', 'w') as f:
        f.write(f"""<project><modelVersion>4.0.0</modelVersion><groupId>p</groupId><artifactId>p</artifactId>
<version>1</version><dependencies><dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>
<version>[{v},)</version><type>pom</type></dependency></dependencies></project>""")
    subprocess.run(['mvn', '-q', '-B', '-f', probe + '/pom.xml',
                    'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree'], stdout=sys.stderr)
    d = os.path.join(REPO, *g.split('.'), a)
    vs = set()
    for f in os.listdir(d):
        if f.startswith('maven-metadata') and f.endswith('.xml'):
            vs |= {e.text for e in ET.parse(os.path.join(d, f)).getroot().iter('version')}
    up = sorted((x for x in vs if vkey(x) > vkey(v) and not re.search(r'alpha|beta|rc', x)), key=vkey)
    print(f'# {g}:{a}:{v} not published here, using {up[0]}', file=sys.stderr)
    return up[0]

def fetch(g, a, v):
    p = pom_path(g, a, v)
    if not os.path.exists(p) and not mvn_get(f'{g}:{a}:{v}:pom'):
        raise SystemExit(f'cannot fetch {g}:{a}:{v}')
    return p

def strip(t):  # drop namespaces
    for e in t.iter():
        if '}' in e.tag: e.tag = e.tag.split('}', 1)[1]
    return t

def load(g, a, v):
    root = strip(ET.parse(fetch(g, a, v)).getroot())
    props, mgmt = {}, {}
    par = root.find('parent')
    if par is not None:
        pg, pa, pv = (par.findtext(x) for x in ('groupId', 'artifactId', 'version'))
        _, pprops, pmgmt = load(pg, pa, pv)
        props.update(pprops); mgmt.update(pmgmt)
    for e in (root.find('properties') or []):
        props[e.tag] = (e.text or '').strip()
    props.update({'project.version': v, 'version': v, 'pom.version': v,
                  'project.groupId': g, 'groupId': g})
    sub = lambda s: re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s or '')
    for d in root.findall('dependencyManagement/dependencies/dependency'):
        mgmt[(sub(d.findtext('groupId')), sub(d.findtext('artifactId')))] = sub(d.findtext('version'))
    deps = []
    for d in root.findall('dependencies/dependency'):
        if d.findtext('optional', 'false').strip() == 'true': continue
        if d.findtext('scope', 'compile').strip() not in ('compile', 'runtime'): continue
        dg, da = sub(d.findtext('groupId')), sub(d.findtext('artifactId'))
        dv = sub(d.findtext('version')) or mgmt.get((dg, da))
        if not dv:   # managed by an imported BOM: left to the other roots
            print(f'# {g}:{a}:{v}: no version for {dg}:{da}, skipped', file=sys.stderr); continue
        deps.append((dg, da, dv.strip('[]()').split(',')[0]))
    return root.findtext("packaging", "jar").strip(), props, deps

def main(args):
    skip = {tuple(args[i + 1].split(':')) for i, x in enumerate(args) if x == '-x'}
    roots = [x for i, x in enumerate(args) if x != '-x' and (i == 0 or args[i - 1] != '-x')]
    best, pkg, todo = {}, {}, [tuple(r.split(':')) for r in roots]
    while todo:
        g, a, v = todo.pop()
        if (g, a) in skip or (g, '*') in skip: continue
        if not ((g, a) in best and vkey(best[(g, a)]) >= vkey(v)):
            v = available(g, a, v)
        if (g, a) in best and vkey(best[(g, a)]) >= vkey(v): continue
        best[(g, a)] = v
        packaging, _, deps = load(g, a, v)
        pkg[(g, a)] = 'aar' if packaging == 'aar' else 'jar'
        todo.extend(deps)
    for (g, a), v in sorted(best.items()):
        t = '<type>aar</type>' if pkg[(g, a)] == 'aar' else ''
        print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}'
              f'<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')

main(sys.argv[1:])
