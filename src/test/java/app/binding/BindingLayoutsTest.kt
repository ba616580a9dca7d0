package app.binding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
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

    private fun builtBindings(): List<Class<*>> {
        val loader = javaClass.classLoader!!
        return listOf("app/binding", "binding").flatMap { dir ->
            loader.getResources(dir).toList().filter { it.protocol == "file" }
                .flatMap { File(it.toURI()).listFiles()!!.map { f -> f.name } }
                .filter { it.endsWith("Binding.class") || it == "MortgageMath.class" }.distinct()
                .map { Class.forName(dir.replace('/', '.') + "." + it.removeSuffix(".class"), false, loader) }
        }
    }

    @Test
    fun everyBindingInflatesItsLayout() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val inflatable = builtBindings().mapNotNull { cls ->
            cls.declaredMethods.firstOrNull {
                it.name == "inflate" && Modifier.isStatic(it.modifiers) &&
                    it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java))
            }
        }
        assertTrue("too few bindings built: ${inflatable.size}", inflatable.size > 100)
        val failures = inflatable.mapNotNull { inflate ->
            try {
                val binding = inflate.invoke(null, inflater)
                if (!inflate.declaringClass.isInstance(binding)) "${inflate.declaringClass.simpleName}: got $binding" else null
            } catch (e: InvocationTargetException) {
                "${inflate.declaringClass.simpleName}: ${e.targetException}"
            }
        }
        assertEquals("", failures.joinToString("\n"))
    }
}
