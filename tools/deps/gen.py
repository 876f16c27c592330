#!/usr/bin/env python3
# Generate Maven <dependencyManagement>/<dependencies> for Android AAR closures.
import json, sys
sys.path.insert(0, __import__("os").path.dirname(__import__("os").path.abspath(__file__)))
import resolve as R
cfg = json.load(open(sys.argv[1]))
main_roots = [tuple(x.split(":")) for x in cfg["roots"]]
test_roots = [tuple(x.split(":")) for x in cfg.get("testRoots", [])]
pins = {tuple(k.split(":")): v for k, v in cfg.get("pins", {}).items()}
groupPins = cfg.get("groupPins", {})
_orig_main = R.main
class GP(dict):
    def get(self, k, d=None):
        if dict.__contains__(self, k): return dict.__getitem__(self, k)
        if k[0] in groupPins: return groupPins[k[0]]
        return d
pins = GP(pins)
skip = set(tuple(k.split(":")) for k in cfg.get("skip", []))
sel, edges, req = R.main(main_roots + test_roots, pins)
def closure(roots):
    seen = set(); st = [(g, a) for g, a, _ in roots]
    while st:
        ga = st.pop()
        if ga in seen or ga in skip: continue
        seen.add(ga)
        pi = R.pominfo(ga[0], ga[1], sel[ga])
        if pi:
            for d in pi["deps"]:
                if d["v"] is None and (d["g"], d["a"]) not in sel: continue
                st.append((d["g"], d["a"]))
    return seen
mainc = closure(main_roots); allc = closure(main_roots + test_roots)
types = {tuple(k.split(":")): v for k, v in cfg.get("types", {}).items()}
def pack(ga):
    if ga in types: return types[ga]
    pi = R.pominfo(ga[0], ga[1], sel[ga]); return pi["pack"] if pi else "MISSING"
def excl(ga):
    # AAR nodes reachable from ga through non-AAR nodes only
    out = set(); seen = set(); st = [ga]
    while st:
        x = st.pop()
        if x in seen: continue
        seen.add(x)
        pi = R.pominfo(x[0], x[1], sel[x])
        if not pi: continue
        for d in pi["deps"]:
            dga = (d["g"], d["a"])
            if dga in skip: out.add(dga); continue
            if dga not in sel: continue
            if pack(dga) == "aar": out.add(dga)
            else: st.append(dga)
    return sorted(out)
ind = "      "
dm = []
direct = [(g, a) for g, a, _ in main_roots + test_roots]
def dmwanted(ga):
    if pack(ga) == "pom": return False
    return ga in mainc or ga in set(direct) or pack(ga) == "aar" or ga[0].startswith(("androidx.", "org.jetbrains.kotlin", "com.google.android."))
for ga in sorted(x for x in allc if dmwanted(x)):
    t = "<type>aar</type>" if pack(ga) == "aar" else ""
    dm.append(f"{ind}<dependency><groupId>{ga[0]}</groupId><artifactId>{ga[1]}</artifactId><version>{sel[ga]}</version>{t}</dependency>")
deps = []
direct = [(g, a) for g, a, _ in main_roots + test_roots]
aars = sorted(ga for ga in allc if pack(ga) == "aar")
order = direct + [ga for ga in aars if ga not in direct]
for ga in order:
    scope = "" if ga in mainc else "<scope>test</scope>"
    t = "<type>aar</type>" if pack(ga) == "aar" else ""
    ex = excl(ga)
    exs = ""
    if ex:
        exs = "<exclusions>" + "".join(f"<exclusion><groupId>{g}</groupId><artifactId>{a}</artifactId></exclusion>" for g, a in ex) + "</exclusions>"
    deps.append(f"{ind}<dependency><groupId>{ga[0]}</groupId><artifactId>{ga[1]}</artifactId>{t}{scope}{exs}</dependency>")
open(sys.argv[2], "w").write("    <!-- BEGIN generated dependencyManagement -->\n" + "\n".join(dm) + "\n    <!-- END generated dependencyManagement -->\n")
open(sys.argv[3], "w").write("    <!-- BEGIN generated dependencies -->\n" + "\n".join(deps) + "\n    <!-- END generated dependencies -->\n")
for ga in sorted(allc):
    print(f"{ga[0]}:{ga[1]}:{sel[ga]} {pack(ga)} {'main' if ga in mainc else 'test'}  (requested: {' '.join(sorted(req.get(ga, []), key=R.vkey))})")
