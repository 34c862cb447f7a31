#!/bin/sh
# Maven puts no AAR on a class path: this unpacks each AAR's classes.jar from target/aar into
# target/classes, and compiles an R class from each AAR's R.txt in the package its manifest names.
set -e
mkdir -p target/classes
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  mkdir -p "$dir"
  unzip -qo "$aar" classes.jar R.txt AndroidManifest.xml -d "$dir" 2>/dev/null || true
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
  [ -s "$dir/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  awk -v pkg="$pkg" '{
      value = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", value)
      fields[$2] = fields[$2] "public static " $1 " " $3 " = " ($1 == "int[]" ? "new int[] " : "") value ";\n"
    } END {
      print "package " pkg "; public final class R {"
      for (type in fields) print "public static final class " type " {\n" fields[type] "}"
      print "}"
    }' "$dir/R.txt" > "$dir/R.java"
done
"$JAVA_HOME/bin/javac" -nowarn -d target/classes target/aar/*/R.java
