// Stand-in for the data binding compiler (not served by any registry): written from this project's
// layouts and binding classes. Run at build time (generate-sources):
//   java stubs/databinding/GenerateBindings.java <res dir> <java sources dir> <output dir>
// A data-binding layout is a plain layout whose root carries android:tag="<folder>/<name>_0". For
// each one it writes de.zenvevan.databinding.<Name>Binding (the views with ids, over all the
// layout's variants, in alphabetical order; an <include> with an id of a data-binding layout is
// that layout's binding) and one <Name>Binding[<Config>]Impl per variant, unless the sources hold
// the class already. An <include> with an id of a plain layout is that layout's view binding, which
// it writes too (a ViewBinding with the included layout's views that have ids).
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class GenerateBindings {

    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    static final String PACKAGE = "de.zenvevan.databinding";

    /** A bound view of one variant: its slot in the bindings array is its index in Variant.views. */
    record BoundView(String field, String id, String type, String include, int parentSlot) {}

    record Variant(String folder, List<BoundView> views) {}

    static File res;
    /** Plain layouts included with an id: their view binding class -> their name. */
    static final Map<String, String> viewBindings = new TreeMap<>();

    public static void main(String[] args) throws Exception {
        res = new File(args[0]);
        Path sources = Path.of(args[1], PACKAGE.replace('.', '/'));
        Path out = Path.of(args[2], PACKAGE.replace('.', '/'));
        if (Files.exists(out)) {
            try (var old = Files.list(out)) {
                for (Path p : old.toList()) {
                    Files.delete(p);
                }
            }
        }
        Files.createDirectories(out);
        Map<String, Element> roots = new TreeMap<>(); // "<folder>/<name>" -> root of a data-binding layout
        File[] folders = res.listFiles((dir, name) -> name.startsWith("layout"));
        for (File folder : folders) {
            for (File file : folder.listFiles((dir, name) -> name.endsWith(".xml"))) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                Element root = factory.newDocumentBuilder().parse(file).getDocumentElement();
                // This stub recognises a data-binding layout by an android:tag on its root that
                // starts with "layout", the form the data binding compiler writes into the layouts
                // it has processed. The compiler itself reads source layouts wrapped in a <layout>
                // element.
                if (root.getAttributeNS(ANDROID, "tag").startsWith("layout")) {
                    roots.put(folder.getName() + "/" + file.getName().replace(".xml", ""), root);
                }
            }
        }
        Map<String, List<Variant>> layouts = new TreeMap<>();
        for (Map.Entry<String, Element> e : roots.entrySet()) {
            String[] key = e.getKey().split("/");
            List<BoundView> views = new ArrayList<>();
            Element root = e.getValue();
            views.add(new BoundView(field(id(root)), id(root), type(root), null, -1));
            collect(root, 0, views, roots);
            layouts.computeIfAbsent(key[1], k -> new ArrayList<>()).add(new Variant(key[0], views));
        }
        for (Map.Entry<String, List<Variant>> e : layouts.entrySet()) {
            String name = e.getKey();
            List<Variant> variants = e.getValue();
            variants.sort((a, b) -> a.folder.compareTo(b.folder)); // "layout" first
            String base = camel(name, "_") + "Binding";
            Map<String, String> fields = new TreeMap<>();
            for (Variant v : variants) {
                for (BoundView view : v.views) {
                    if (view.field != null) {
                        fields.merge(view.field, view.type, (a, b) -> a.equals(b) ? a : "android.view.View");
                    }
                }
            }
            write(sources, out, base, baseClass(name, base, fields));
            for (Variant v : variants) {
                String config = variants.size() > 1 && !v.folder.equals("layout")
                        ? camel(v.folder.substring("layout-".length()), "-") : "";
                write(sources, out, base + config + "Impl", implClass(name, v, base, base + config + "Impl", fields));
            }
        }
        for (Map.Entry<String, String> e : viewBindings.entrySet()) {
            String type = e.getKey();
            write(sources, out, type.substring(PACKAGE.length() + 1), viewBindingClass(e.getValue(), type));
        }
    }

    /** The views below element with an id, in document order; owner is the slot of the nearest bound ancestor. */
    static void collect(Element element, int owner, List<BoundView> views, Map<String, Element> roots) {
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element child)) {
                continue;
            }
            String tag = child.getTagName();
            String id = id(child);
            if (tag.equals("include")) {
                if (id != null) {
                    String layout = child.getAttribute("layout").replace("@layout/", "");
                    boolean bound = roots.keySet().stream().anyMatch(k -> k.endsWith("/" + layout));
                    String binding = PACKAGE + "." + camel(layout, "_") + "Binding";
                    if (!bound) {
                        viewBindings.put(binding, layout);
                    }
                    views.add(new BoundView(field(id), id, binding, bound ? layout : null, owner));
                }
            } else if (Character.isUpperCase(tag.charAt(0)) || tag.contains(".") || tag.equals("view")) {
                int slot = owner;
                if (id != null) {
                    slot = views.size();
                    views.add(new BoundView(field(id), id, type(child), null, owner));
                }
                collect(child, slot, views, roots);
            }
        }
    }

    static String id(Element element) {
        String id = element.getAttributeNS(ANDROID, "id");
        return id.startsWith("@+id/") || id.startsWith("@id/") ? id.substring(id.indexOf('/') + 1) : null;
    }

    static String type(Element element) {
        String tag = element.getTagName().equals("view") ? element.getAttribute("class") : element.getTagName();
        if (tag.contains(".")) {
            return tag;
        }
        return switch (tag) {
            case "View", "ViewStub", "SurfaceView", "TextureView" -> "android.view." + tag;
            case "WebView" -> "android.webkit." + tag;
            default -> "android.widget." + tag;
        };
    }

    static String field(String id) {
        if (id == null) {
            return null;
        }
        String f = camel(id, "_");
        return Character.toLowerCase(f.charAt(0)) + f.substring(1);
    }

    static String camel(String s, String separator) {
        StringBuilder sb = new StringBuilder();
        for (String part : s.split(separator)) {
            if (!part.isEmpty()) {
                sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        return sb.toString();
    }

    static void write(Path sources, Path out, String className, String text) throws Exception {
        if (!Files.exists(sources.resolve(className + ".java"))) {
            Files.writeString(out.resolve(className + ".java"), text);
        }
    }

    static String baseClass(String name, String base, Map<String, String> fields) {
        StringBuilder declarations = new StringBuilder();
        StringBuilder parameters = new StringBuilder();
        StringBuilder assignments = new StringBuilder();
        for (Map.Entry<String, String> f : fields.entrySet()) {
            declarations.append("  @NonNull\n  public final ").append(f.getValue()).append(' ').append(f.getKey()).append(";\n\n");
            parameters.append(",\n      ").append(f.getValue()).append(' ').append(f.getKey());
            assignments.append("\n    this.").append(f.getKey()).append(" = ").append(f.getKey()).append(';');
        }
        return """
                // Generated by stubs/databinding/GenerateBindings.java from res/layout*/%1$s.xml.
                package %2$s;

                import android.view.LayoutInflater;
                import android.view.View;
                import android.view.ViewGroup;

                import androidx.annotation.NonNull;
                import androidx.annotation.Nullable;
                import androidx.databinding.DataBindingUtil;
                import androidx.databinding.ViewDataBinding;

                import de.zenvevan.R;

                public abstract class %3$s extends ViewDataBinding {
                %4$s  protected %3$s(Object _bindingComponent, View _root, int _localFieldCount%5$s) {
                    super(_bindingComponent, _root, _localFieldCount);%6$s
                  }

                  @NonNull
                  public static %3$s inflate(@NonNull LayoutInflater inflater,
                      @Nullable ViewGroup root, boolean attachToRoot) {
                    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
                  }

                  @NonNull
                  @Deprecated
                  public static %3$s inflate(@NonNull LayoutInflater inflater,
                      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
                    return ViewDataBinding.<%3$s>inflateInternal(inflater, R.layout.%1$s, root, attachToRoot, component);
                  }

                  @NonNull
                  public static %3$s inflate(@NonNull LayoutInflater inflater) {
                    return inflate(inflater, DataBindingUtil.getDefaultComponent());
                  }

                  @NonNull
                  @Deprecated
                  public static %3$s inflate(@NonNull LayoutInflater inflater,
                      @Nullable Object component) {
                    return ViewDataBinding.<%3$s>inflateInternal(inflater, R.layout.%1$s, null, false, component);
                  }

                  public static %3$s bind(@NonNull View view) {
                    return bind(view, DataBindingUtil.getDefaultComponent());
                  }

                  @Deprecated
                  public static %3$s bind(@NonNull View view, @Nullable Object component) {
                    return (%3$s)bind(component, view, R.layout.%1$s);
                  }
                }
                """.formatted(name, PACKAGE, base, declarations, parameters, assignments);
    }

    static String implClass(String name, Variant v, String base, String impl, Map<String, String> fields) {
        List<BoundView> views = v.views;
        StringBuilder statics = new StringBuilder();
        Map<Integer, List<Integer>> includes = new LinkedHashMap<>(); // parent slot -> slots of its includes
        StringBuilder ids = new StringBuilder();
        for (int slot = 1; slot < views.size(); slot++) {
            BoundView view = views.get(slot);
            if (view.include != null) {
                includes.computeIfAbsent(view.parentSlot, k -> new ArrayList<>()).add(slot);
            } else {
                ids.append("        sViewsWithIds.put(R.id.").append(view.id).append(", ").append(slot).append(");\n");
            }
        }
        if (includes.isEmpty()) {
            statics.append("        sIncludes = null;\n");
        } else {
            statics.append("        sIncludes = new ViewDataBinding.IncludedLayouts(").append(views.size()).append(");\n");
            includes.forEach((parent, slots) -> statics.append("        sIncludes.setIncludes(").append(parent)
                    .append(",\n            new String[] {").append(join(slots, s -> '"' + views.get(s).include + '"'))
                    .append("},\n            new int[] {").append(join(slots, String::valueOf))
                    .append("},\n            new int[] {").append(join(slots, s -> "R.layout." + views.get(s).include))
                    .append("});\n"));
        }
        statics.append(ids.isEmpty() ? "        sViewsWithIds = null;\n" : "        sViewsWithIds = new SparseIntArray();\n" + ids);
        StringBuilder arguments = new StringBuilder();
        for (Map.Entry<String, String> f : fields.entrySet()) {
            int slot = indexOf(views, f.getKey());
            arguments.append("\n            , ").append(slot < 0 ? "null" : viewBindings.containsKey(f.getValue())
                    ? f.getValue() + ".bind((View) bindings[" + slot + "])" : "(" + f.getValue() + ") bindings[" + slot + "]");
        }
        BoundView root = views.get(0);
        String rootField = root.field != null ? "" : "    // views\n    @NonNull\n    private final " + root.type + " rootLayout;\n";
        StringBuilder body = new StringBuilder();
        StringBuilder invalidate = new StringBuilder();
        StringBuilder pending = new StringBuilder();
        StringBuilder owner = new StringBuilder();
        StringBuilder execute = new StringBuilder();
        for (BoundView view : views) {
            if (view.include != null) {
                body.append("        setContainedBinding(this.").append(view.field).append(");\n");
                invalidate.append("        ").append(view.field).append(".invalidateAll();\n");
                pending.append("        if (").append(view.field).append(".hasPendingBindings()) {\n            return true;\n        }\n");
                owner.append("        ").append(view.field).append(".setLifecycleOwner(lifecycleOwner);\n");
                execute.append("        executeBindingsOn(").append(view.field).append(");\n");
            }
        }
        if (root.field == null) {
            body.append("        this.rootLayout = (").append(root.type).append(") bindings[0];\n");
        }
        body.append("        this.").append(root.field == null ? "rootLayout" : root.field).append(".setTag(null);\n");
        String lifecycle = owner.isEmpty() ? "" : """

                    @Override
                    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
                        super.setLifecycleOwner(lifecycleOwner);
                %s    }
                """.formatted(owner);
        // The Impl classes this stub writes declare no variables and evaluate no binding
        // expressions. executeBindings only clears the dirty flags and runs the included bindings.
        // The data binding compiler, by contrast, generates setters for a layout's <variable>s and
        // applies its @{} expressions in executeBindings.
        return """
                // Generated by stubs/databinding/GenerateBindings.java from res/%1$s/%2$s.xml.
                package %3$s;

                import android.util.SparseIntArray;
                import android.view.View;

                import androidx.annotation.NonNull;
                import androidx.annotation.Nullable;
                import androidx.databinding.ViewDataBinding;

                import de.zenvevan.R;

                public class %4$s extends %5$s  {

                    @Nullable
                    private static final ViewDataBinding.IncludedLayouts sIncludes;
                    @Nullable
                    private static final SparseIntArray sViewsWithIds;
                    static {
                %6$s    }
                %7$s
                    public %4$s(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
                        this(bindingComponent, root, mapBindings(bindingComponent, root, %8$d, sIncludes, sViewsWithIds));
                    }
                    private %4$s(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
                        super(bindingComponent, root, 0%9$s
                            );
                %10$s        setRootTag(root);
                        invalidateAll();
                    }

                    @Override
                    public void invalidateAll() {
                        synchronized(this) {
                                mDirtyFlags = 0x1L;
                        }
                %11$s        requestRebind();
                    }

                    @Override
                    public boolean hasPendingBindings() {
                        synchronized(this) {
                            if (mDirtyFlags != 0) {
                                return true;
                            }
                        }
                %12$s        return false;
                    }
                %13$s
                    @Override
                    public boolean setVariable(int variableId, @Nullable Object variable)  {
                        boolean variableSet = true;
                            return variableSet;
                    }

                    @Override
                    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                        return false;
                    }

                    @Override
                    protected void executeBindings() {
                        synchronized(this) {
                            mDirtyFlags = 0;
                        }
                %14$s    }
                    // dirty flag
                    private  long mDirtyFlags = 0xffffffffffffffffL;
                }
                """.formatted(v.folder, name, PACKAGE, impl, base, statics, rootField, views.size(), arguments,
                body, invalidate, pending, lifecycle, execute);
    }

    /** The view binding of a plain layout: its root and its views with ids, each required. */
    static String viewBindingClass(String name, String type) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        // This stub reads only the default res/layout file of a plain included layout, so every
        // view gets a @NonNull field and a required lookup. Android's view binding instead merges
        // all configurations of the layout and marks a view that is missing from some of them
        // @Nullable.
        Element root = factory.newDocumentBuilder().parse(new File(res, "layout/" + name + ".xml")).getDocumentElement();
        List<BoundView> views = new ArrayList<>();
        collect(root, 0, views, Map.of());
        String className = type.substring(PACKAGE.length() + 1);
        String rootType = type(root);
        StringBuilder declarations = new StringBuilder();
        StringBuilder parameters = new StringBuilder();
        StringBuilder assignments = new StringBuilder();
        StringBuilder lookups = new StringBuilder();
        for (BoundView view : views) {
            declarations.append("  @NonNull\n  public final ").append(view.type).append(' ').append(view.field).append(";\n\n");
            parameters.append(", @NonNull ").append(view.type).append(' ').append(view.field);
            assignments.append("\n    this.").append(view.field).append(" = ").append(view.field).append(';');
            lookups.append(",\n        required(rootView, R.id.").append(view.id).append(')');
        }
        return """
                // Generated by stubs/databinding/GenerateBindings.java from res/layout/%1$s.xml.
                package %2$s;

                import android.view.LayoutInflater;
                import android.view.View;
                import android.view.ViewGroup;

                import androidx.annotation.NonNull;
                import androidx.annotation.Nullable;
                import androidx.viewbinding.ViewBinding;

                import de.zenvevan.R;

                public final class %3$s implements ViewBinding {
                  @NonNull
                  private final %4$s rootView;

                %5$s  private %3$s(@NonNull %4$s rootView%6$s) {
                    this.rootView = rootView;%7$s
                  }

                  @Override
                  @NonNull
                  public %4$s getRoot() {
                    return rootView;
                  }

                  @NonNull
                  public static %3$s inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                      boolean attachToParent) {
                    View view = inflater.inflate(R.layout.%1$s, parent, false);
                    if (attachToParent) {
                      parent.addView(view);
                    }
                    return bind(view);
                  }

                  @NonNull
                  public static %3$s bind(@NonNull View rootView) {
                    return new %3$s((%4$s) rootView%8$s);
                  }

                  private static <T extends View> T required(View rootView, int id) {
                    T view = rootView.findViewById(id);
                    if (view == null) {
                      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                    }
                    return view;
                  }
                }
                """.formatted(name, PACKAGE, className, rootType, declarations, parameters, assignments, lookups);
    }

    static int indexOf(List<BoundView> views, String field) {
        for (int i = 0; i < views.size(); i++) {
            if (field.equals(views.get(i).field)) {
                return i;
            }
        }
        return -1;
    }

    static String join(List<Integer> slots, java.util.function.Function<Integer, String> f) {
        return String.join(", ", slots.stream().map(f).toList());
    }
}
