// Part A (runs before aar-setup.groovy in the same gmavenplus execution).
// Resolves android-deps.txt like Gradle would, with Maven's own resolver:
//  * "highest version wins" (Gradle semantics) instead of Maven's nearest-wins, and never fails on
//    Gradle's strict pins such as [2.4.1,2.4.1] or on missing KMP range metadata
//  * the file type comes from each POM's <packaging> (aar/jar/pom), not from the <type> of the
//    dependency that pulled it in (material, constraintlayout, databinding, compose KMP roots omit it)
//  * the result is merged into project.artifacts (higher version wins against Maven-resolved ones)
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.collection.DependencyCollectionException
import org.eclipse.aether.graph.Dependency
import org.eclipse.aether.resolution.ArtifactRequest
import org.eclipse.aether.util.graph.transformer.*
import org.eclipse.aether.util.graph.visitor.PreorderNodeListGenerator
import org.eclipse.aether.util.repository.SimpleArtifactDescriptorPolicy
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def depsFile = new File(session.userProperties.getProperty('android.deps.file') ?: project.properties.getProperty('android.deps.file', "${project.basedir}/android-deps.txt"))
if (!depsFile.exists()) return
def roots = [], forced = []
// groups left off the class path: the pre-AndroidX support libraries (their resources clash with AndroidX's in aapt)
def skipGroups = (project.properties.getProperty('android.skip.groups') ?: '').split(',')*.trim().findAll { it }
depsFile.eachLine { l ->
  l = l.replaceAll(/#.*/, '').trim()
  if (!l) return
  def force = l.startsWith('force ')
  def c = (force ? l.substring(6) : l).trim().split(':')
  def d = new Dependency(new DefaultArtifact(c[0], c[1], '', 'pom', c[2]), 'compile')
  (force ? forced : roots) << d
}
RepositorySystem repoSystem = session.container.lookup(RepositorySystem)
def repos = project.remoteProjectRepositories
def rs = new DefaultRepositorySystemSession(session.repositorySession)
rs.artifactDescriptorPolicy = new SimpleArtifactDescriptorPolicy(true, true)
rs.dependencyGraphTransformer = { node, ctx -> node } as org.eclipse.aether.collection.DependencyGraphTransformer  // keep the raw graph
// Maven's conflict key includes the type (jar vs aar), and untyped Gradle POM deps are "jar":
// so mediate ourselves per group:artifact, highest version wins; repeat with those versions pinned
// (pinned as both jar and aar) until stable, so every subtree is the winner's subtree.
def collectRaw = { Map pins ->
  def managed = pins.collectMany { ga, v -> def c = ga.split(':'); ['jar', 'aar'].collect { t -> new Dependency(new DefaultArtifact(c[0], c[1], '', t, v), '') } }
  def r = new CollectRequest(roots, managed + forced, repos)
  try { repoSystem.collectDependencies(rs, r).root }
  catch (DependencyCollectionException e) { e.result.exceptions.each { log.debug('android-deps: ' + it.message) }; e.result.root }
}
def handlers = [:]
def handler = { String type ->
  handlers.computeIfAbsent(type) { t -> def h = new DefaultArtifactHandler(t); h.extension = t; h.language = 'java'; h.addedToClasspath = true; h }
}
def hasClasses = { File f -> new java.util.zip.ZipFile(f).withCloseable { z -> z.entries().any { it.name.endsWith('.class') } } }
// Gradle module metadata (.module): the jvm / androidJvm variant "available-at" another module
def kmpTarget = { a ->
  try {
    def mf = repoSystem.resolveArtifact(rs, new ArtifactRequest(new DefaultArtifact(a.groupId, a.artifactId, '', 'module', a.version), repos, null)).artifact.file
    def vs = new groovy.json.JsonSlurper().parse(mf).variants.findAll { it.'available-at' }
    def v = vs.find { it.attributes?.'org.jetbrains.kotlin.platform.type' == 'androidJvm' } ?: vs.find { it.attributes?.'org.jetbrains.kotlin.platform.type' == 'jvm' }
    v ? [v.'available-at'.group, v.'available-at'.module, v.'available-at'.version] : null
  } catch (Exception e) { null }
}
def existing = project.artifacts.collectEntries { ["${it.groupId}:${it.artifactId}".toString(), it] }
def touched = [] as Set, oldState = [:]
def added = null
int skipped = 0
for (int round = 0; round < 4; round++) {
  oldState.each { art, st -> art.version = st[0]; art.file = st[1]; art.artifactHandler = st[2] }
  touched.clear(); oldState.clear()
  def pins = [:]
  forced.each { pins["${it.artifact.groupId}:${it.artifact.artifactId}".toString()] = it.artifact.version }
  def root = null
  for (int pass = 0; pass < 6; pass++) {
    root = collectRaw(pins)
    def g = new PreorderNodeListGenerator(); root.accept(g)
    def next = new LinkedHashMap(pins)
    g.nodes.each { n ->
      def a = n.artifact; if (a == null || n.dependency == null || n.dependency.scope in ['test', 'provided', 'system']) return
      def ga = "${a.groupId}:${a.artifactId}".toString()
      def fv = forced.find { "${it.artifact.groupId}:${it.artifact.artifactId}" == ga }
      if (fv) return
      def cur = next[ga]
      if (cur == null || new org.apache.maven.artifact.versioning.ComparableVersion(a.version) > new org.apache.maven.artifact.versioning.ComparableVersion(cur)) next[ga] = a.version
    }
    if (next == pins) break
    pins = next
  }
  def gen = new PreorderNodeListGenerator(); root.accept(gen)

  added = [] as LinkedHashSet
  def seen = [] as Set
  skipped = 0
  def newRoots = []
  gen.nodes.each { node ->
    def a = node.artifact
    if (a == null || node.dependency?.scope in ['test', 'provided', 'system']) return
    def ga = "${a.groupId}:${a.artifactId}".toString()
    if (!seen.add(ga)) return
    if (node.dependency == null) return
    if (skipGroups.any { a.groupId == it || a.groupId.startsWith(it + '.') }) { skipped++; return }   // pre-AndroidX support libs
    a = a.setVersion(pins[ga] ?: a.version)
    def pomFile
    try { pomFile = repoSystem.resolveArtifact(rs, new ArtifactRequest(new DefaultArtifact(a.groupId, a.artifactId, '', 'pom', a.version), repos, null)).artifact.file }
    catch (Exception e) { log.warn("android-deps: no POM for ${a} (skipped)"); skipped++; return }
    def pk = (pomFile.text =~ /<packaging>\s*([^<\s]+)\s*<\/packaging>/)
    def packaging = pk.find() ? pk.group(1) : 'jar'
    if (packaging == 'pom') { skipped++; return }                       // BOMs, KMP root modules
    def ext = packaging == 'aar' ? 'aar' : 'jar'
    def file = null
    for (e in [ext, ext == 'jar' ? 'aar' : 'jar']) {
      try { file = repoSystem.resolveArtifact(rs, new ArtifactRequest(new DefaultArtifact(a.groupId, a.artifactId, '', e, a.version), repos, null)).artifact.file; ext = e; break }
      catch (Exception ignored) { }
    }
    if (file == null) { log.warn("android-deps: no jar/aar for ${a}"); skipped++; return }
    if (ext == 'jar' && !hasClasses(file)) {               // Kotlin-multiplatform root: follow Gradle module metadata
      def target = kmpTarget(a)
      if (target && !roots.any { "${it.artifact.groupId}:${it.artifact.artifactId}" == target[0] + ':' + target[1] }) {
        newRoots << new Dependency(new DefaultArtifact(target[0], target[1], '', 'pom', target[2]), 'compile')
      }
    }
    def old = existing[ga]
    if (old != null) {
      def ov = new org.apache.maven.artifact.versioning.ComparableVersion(old.version)
      if (ov.compareTo(new org.apache.maven.artifact.versioning.ComparableVersion(a.version)) >= 0) return
      if (!touched.contains(old)) { touched << old; oldState[old] = [old.version, old.file, old.artifactHandler] }
      old.version = a.version; old.file = file; old.artifactHandler = handler(ext)   // ours is newer
      return
    }
    def ma = new org.apache.maven.artifact.DefaultArtifact(a.groupId, a.artifactId, a.version, 'compile', ext, null, handler(ext))
    ma.file = file
    added << ma
  }
  if (!newRoots) break
  log.info("android-deps: Kotlin-multiplatform roots redirected to " + newRoots.collect { it.artifact.toString() })
  roots.addAll(newRoots)
}
// Maven recomputes project.artifacts from the *resolved* set (filtered per mojo scope) before every
// mojo, so the additions must go into the resolved set (this mojo resolves scope test = everything)
def all = new LinkedHashSet(project.artifacts); all.addAll(added)
project.setResolvedArtifacts(all)
log.info("android-deps: ${roots.size()} roots -> ${added.size()} artifacts added (${added.count { it.type == 'aar' }} aar), ${skipped} pom-only/skipped")
new File(project.build.directory, 'android-deps-resolved.txt').text = added.collect { "${it.groupId}:${it.artifactId}:${it.type}:${it.version}" }.sort().join('\n') + '\n'
