/*
 * Checks that each view-binding class compiled onto the test class path can build its layout under
 * the app theme. builtBindings scans the class-path directories of the two binding packages and
 * loads every matching class. The test then builds each class in one of two ways. It calls a
 * static inflate that takes a LayoutInflater with one or three parameters, or else a static
 * bind(View) over a layout found by the class's name. It records a message for each class whose
 * call throws or returns something other than an instance of that class. All messages are joined
 * into one string, so a single assertion reports every failure together.
 */
package app.binding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import io.pridevia.lionecapital.R
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Inflates every built binding's layout through its own inflate(): a missing view or a wrong class fails. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingLayoutsTest {

    /**
     * Only resources with the "file" protocol are listed, so bindings packed inside a jar are not
     * found. Each name is loaded with initialize set to false, so static initialisers do not run
     * during the scan. A file named MortgageMath.class is collected along with the *Binding.class
     * files, and distinct drops any name listed twice within one directory.
     */
    private fun builtBindings(): List<Class<*>> {
        val loader = javaClass.classLoader!!
        return listOf("app/binding", "binding").flatMap { dir ->
            loader.getResources(dir).toList().filter { it.protocol == "file" }
                .flatMap { File(it.toURI()).listFiles()!!.map { f -> f.name } }
                .filter { it.endsWith("Binding.class") || it == "MortgageMath.class" }.distinct()
                .map { Class.forName(dir.replace('/', '.') + "." + it.removeSuffix(".class"), false, loader) }
        }
    }

    /**
     * Through the binding's own inflate where it has one; a binding that only binds an
     * included row (bind(View)) is bound over its layout, named after the class as view binding names it.
     */
    @Test
    fun everyBindingInflatesItsLayout() {
        // The application is wrapped in AppTheme so that layouts referring to theme attributes can
        // resolve them during inflation.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val bindings = builtBindings()
        // Without this guard, a scan that found nothing would leave failures empty and the final
        // assertion would pass on nothing.
        assertTrue("too few bindings built: ${bindings.size}", bindings.size > 100)
        val failures = bindings.mapNotNull { cls ->
            val inflate = cls.declaredMethods.filter { it.name == "inflate" && Modifier.isStatic(it.modifiers) }
                .firstOrNull { it.parameterTypes[0] == LayoutInflater::class.java && it.parameterTypes.size in setOf(1, 3) }
            // This is only used when no usable inflate exists, because the when below checks
            // inflate first.
            val bind = cls.declaredMethods.firstOrNull {
                it.name == "bind" && Modifier.isStatic(it.modifiers) &&
                    it.parameterTypes.contentEquals(arrayOf(View::class.java))
            }
            try {
                val binding = when {
                    inflate != null && inflate.parameterCount == 1 -> inflate.invoke(null, inflater)
                    // This is the three-parameter inflate, called with a null parent and
                    // attachToParent set to false.
                    inflate != null -> inflate.invoke(null, inflater, null, false)
                    bind != null -> {
                        // Builds the layout name from the class name. For example, FileRowBinding
                        // becomes "FileRow", then "File_Row", then "file_row". The lookbehind
                        // (?<=.) keeps the first capital from getting a leading underscore.
                        val name = cls.simpleName.removeSuffix("Binding").replace(Regex("(?<=.)([A-Z])"), "_$1").lowercase()
                        val layout = context.resources.getIdentifier(name, "layout", context.packageName)
                        // getIdentifier returns 0 when no layout has that name, so the missing
                        // layout is reported as a failure instead of being inflated.
                        if (layout == 0) return@mapNotNull "${cls.simpleName}: no layout $name"
                        bind.invoke(null, inflater.inflate(layout, null, false))
                    }
                    else -> return@mapNotNull null
                }
                // A call that returns null or an object of another type is reported with whatever
                // came back.
                if (!cls.isInstance(binding)) "${cls.simpleName}: got $binding" else null
            } catch (e: InvocationTargetException) {
                "${cls.simpleName}: ${e.targetException}"
            }
        }
        // Comparing against "" puts every collected failure, one per line, into the assertion
        // message.
        assertEquals("", failures.joinToString("\n"))
    }
}
