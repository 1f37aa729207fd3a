// Replacement for the androidx databinding runtime: inflates a layout and makes its binding class,
// <application package>.databinding.<LayoutName>Binding, whose (View) constructor binds the views.
package androidx.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        Context context = inflater.getContext();
        // Unlike the androidx runtime, which finds bindings through its generated mapper, this
        // stub derives the class name by reflection: activity_main gives
        // <package>.databinding.ActivityMainBinding.
        String app = context.getApplicationInfo().className;
        StringBuilder name = new StringBuilder(app.substring(0, app.lastIndexOf('.') + 1)).append("databinding.");
        for (String part : context.getResources().getResourceEntryName(layoutId).split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            return (T) Class.forName(name.append("Binding").toString()).getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No binding for layout " + name, e);
        }
    }
}
