#!/usr/bin/env bash
# Android build steps that Maven has no plugin for (called by maven-antrun-plugin from pom.xml):
#   resources <package>: unpack the AARs, compile res/ with Debian's aapt into R and target/resources.ap_,
#                        and write Robolectric's test_config.properties;
#   compile <package>:   Kotlin (with the Android Extensions plugin) then Java, into target/classes.
set -euo pipefail
step=$1
pkg=$2
root=$(pwd)
T=$root/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# Packages whose R classes are committed in src/main/java: aapt must not generate them again.
COMMITTED_R="androidx.cardview androidx.lifecycle.runtime androidx.lifecycle.viewmodel.savedstate com.coder.vincent.smart_dialog"
# The app's module packages that import their own R.
MODULES="com.fenritec.main com.fenritec.common com.fenritec.detail com.fenritec.index com.fenritec.search com.fenritec.account com.fenritec.my com.fenritec.module_listen"

resources() {
  if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
    (flock 9; apt-get -o DPkg::Lock::Timeout=600 install -y aapt android-framework-res \
      || { apt-get update && apt-get -o DPkg::Lock::Timeout=600 install -y aapt android-framework-res; }) 9>/tmp/android-apt.lock
  fi
  mkdir -p "$T/aars" "$T/classes" "$T/generated-sources/r" "$T/generated-test-resources/com/android/tools"
  local sdirs=() extras=()
  for aar in "$T"/aar-files/*.aar; do
    local name dir
    name=$(basename "$aar" .aar)
    dir=$T/aars/$name
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      (cd "$dir" && jar xf "$aar")
      for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$j" ] && (cd "$T/classes" && jar xf "$j" && rm -rf META-INF/MANIFEST.MF)
      done
      if [ -d "$dir/res" ]; then
        # aapt v1 rejects some AAPT2-era XML: rewrite it to forms that it reads.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      fi
      touch "$dir/.done"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      sdirs+=(-S "$dir/res")
      local p
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      case " $COMMITTED_R " in *" $p "*) ;; *) extras+=("$p") ;; esac
    fi
  done
  for m in $MODULES; do extras+=("$m"); done
  local assets=()
  [ -d src/main/assets ] && assets=(-A src/main/assets)
  rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
  aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res "${sdirs[@]}" "${assets[@]}" --custom-package "$pkg" \
    --extra-packages "$(IFS=:; echo "${extras[*]}")" -J "$T/generated-sources/r" -F "$T/resources.ap_"
  cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$pkg
EOF
}

compile() {
  printf '%s\n%s\n' "$COMPILE_CP" "$KOTLINC_CP" > "$T/compile-classpath.txt"
  local cp="$T/classes:$COMPILE_CP"
  local list=$T/sources.txt
  find src/main/java stubs "$T/generated-sources/r" \( -name '*.kt' -o -name '*.java' \) 2>/dev/null | sed "s#^$root/##" | sort > "$list" || true
  local plugin
  plugin=$(tr ':' '\n' <<<"$KOTLINC_CP" | grep 'kotlin-android-extensions-' | head -1)
  rm -rf "$T/kotlin-classes"; mkdir -p "$T/kotlin-classes"
  if grep -q '\.kt$' "$list"; then
    java -Xmx2g -cp "$KOTLINC_CP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect \
      -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:ignore -jvm-target 1.8 -nowarn -classpath "$cp" -Xplugin="$plugin" \
      -P "plugin:org.jetbrains.kotlin.android:package=$pkg" \
      -P "plugin:org.jetbrains.kotlin.android:variant=main;$root/src/main/res" \
      -P "plugin:org.jetbrains.kotlin.android:features=views" \
      -d "$T/kotlin-classes" $(cat "$list")
    cp -r "$T/kotlin-classes/." "$T/classes/"
  fi
  # Data files beside the stubs' sources (the replacement server's data) go on the classpath too.
  [ -d stubs ] && (cd stubs && find . -type f ! -name '*.java' ! -name '*.kt' -exec cp --parents {} "$T/classes/" \;)
  grep '\.java$' "$list" > "$T/java-sources.txt" || true
  if [ -s "$T/java-sources.txt" ]; then
    javac -nowarn -source 1.8 -target 1.8 -encoding UTF-8 -proc:none -Xlint:none -d "$T/classes" -cp "$cp" @"$T/java-sources.txt"
  fi
}

"$step"
