package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import io.pridevia.lionecapital.R;

/**
 * Wraps a context in a ContextThemeWrapper built from the style and theme attributes of a view, or returns the
 * context as it is.
 */
public class ThemeOverlays {

    private static final int[] themeAttrs = new int[]{
      android.R.attr.theme,
      R.attr.theme
    };

    private static final int[] styleAttrs = new int[]{
      R.attr.materialThemeOverlay
    };

    /**
     * Index 0 is the platform theme attribute and index 1 the app one. The platform value wins
     * when both are set, and 0 means neither is set.
     */
    private static int readThemeResource(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, themeAttrs);
        int platformTheme = typedArray.getResourceId(0, 0);
        int appTheme = typedArray.getResourceId(1, 0);
        // Every read must come before recycle; the array cannot be used afterwards.
        typedArray.recycle();

        return platformTheme != 0 ? platformTheme : appTheme;
    }

    private static int readStyleResource(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
        int style = typedArray.getResourceId(0, 0);
        typedArray.recycle();

        return style;
    }

    /**
     * The context comes back unchanged when no style resolves, or when it is already a ContextThemeWrapper whose
     * theme resource equals that style. This keeps repeated calls from stacking wrappers.
     */
    public static Context createThemedContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int style = readStyleResource(context, attrs, defStyleAttr, defStyleRes);
        boolean isThemeWrapper = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == style;
        if (style != 0 && !isThemeWrapper) {
            ContextThemeWrapper wrappedContext = new ContextThemeWrapper(context, style);
            int theme = readThemeResource(context, attrs);
            if (theme != 0) {
                wrappedContext.getTheme().applyStyle(theme, true);
            }

            return wrappedContext;
        }

        return context;
    }
}
