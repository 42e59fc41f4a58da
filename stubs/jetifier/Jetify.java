/*
 * Stands in for the Android build's Jetifier (not the real tool): rewrites the support-library
 * classes that an old library's class files name to their AndroidX classes, as the Android build
 * does for such libraries. Only the mappings the app's libraries need are listed.
 * Usage: java stubs/jetifier/Jetify.java <dir with .class files>...
 */

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class Jetify {

    private static final Map<String, String> CLASSES = Map.of(
            "android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager",
            "android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter");

    public static void main(String[] args) throws IOException {
        for (String dir : args) {
            if (!Files.isDirectory(Path.of(dir))) continue;
            try (Stream<Path> files = Files.walk(Path.of(dir))) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    Files.write(file, rewrite(Files.readAllBytes(file)));
                }
            }
        }
    }

    /** The class file with its constant pool's strings rewritten; the rest of it is copied as it is. */
    static byte[] rewrite(byte[] classFile) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(classFile));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: out.writeUTF(map(in.readUTF())); break;
                case 7: case 8: case 16: case 19: case 20: out.write(in.readNBytes(2)); break;
                case 15: out.write(in.readNBytes(3)); break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.write(in.readNBytes(4)); break;
                case 5: case 6: out.write(in.readNBytes(8)); i++; break;
                default: throw new IOException("constant pool tag " + tag);
            }
        }
        out.write(in.readAllBytes());
        return bytes.toByteArray();
    }

    private static String map(String value) {
        for (Map.Entry<String, String> e : CLASSES.entrySet()) {
            // a class name, or a type within a descriptor or signature ("...ViewPager;", "...ViewPager$...")
            value = value.replaceAll(e.getKey().replace("$", "\\$") + "(?=$|[;$<])", e.getValue());
        }
        return value;
    }
}
