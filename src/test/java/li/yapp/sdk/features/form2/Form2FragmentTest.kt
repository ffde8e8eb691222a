package li.yapp.sdk.features.form2

import li.yapp.start.AppRunner.tap
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import contentserver.ContentServer
import contentserver.Forms
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.form2.presentation.view.Form2CompleteFragment
import li.yapp.sdk.features.form2.presentation.view.Form2Fragment
import li.yapp.sdk.features.form2.presentation.view.Form2ListFragment
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel
import li.yapp.sdk.features.form2.presentation.viewmodel.TextValidator
import li.yapp.sdk.features.form2.data.api.Form2LayoutJSON
import li.yapp.sdk.features.form2.data.api.mapper.InputTextParamsMapper
import li.yapp.start.AppRunner
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class Form2FragmentTest {
    companion object {
        private lateinit var server: ContentServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppRunner.startServer()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(YLAPIUtil.ENDPOINT_PROPERTY)
        }
    }

    private fun settleUntil(done: () -> Boolean) {
        repeat(200) {
            AppRunner.settle(1)
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    private inline fun <reified T : Fragment> FragmentManager.find(): T? = all().filterIsInstance<T>().firstOrNull()

    /** The list screen's rows: each input's edit field by its title. */
    private fun inputs(list: Form2ListFragment): Map<String, EditText> {
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .filter { it.findViewById<View>(R.id.edit_text) != null }
            .associate { it.findViewById<TextView>(R.id.item_title)!!.text.toString() to it.findViewById<EditText>(R.id.edit_text)!! }
    }

    private fun nextButton(list: Form2ListFragment): Button =
        list.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.findViewById(R.id.next_button)!!

    private fun openContactTab(): Pair<YLMainActivity, Form2ListFragment> {
        val main = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val root = main.window.decorView
        settleUntil { "More" in AppRunner.texts(root) }
        tap(root, "More")
        settleUntil { "Contact" in AppRunner.texts(root) }
        tap(root, "Contact")
        settleUntil { main.supportFragmentManager.find<Form2ListFragment>()?.let { inputs(it).size == 4 } == true }
        val list = main.supportFragmentManager.find<Form2ListFragment>()
        assertNotNull("the contact tab shows no form", list)
        return main to list!!
    }

    @Test
    fun contactTabChecksConfirmsAndSendsTheFormToTheServer() {
        val (main, list) = openContactTab()
        val root = main.window.decorView
        assertTrue(AppRunner.texts(root).containsAll(listOf("Contact us", "Name（必須）", "Confirm")))

        // required inputs left empty: the list stays, with their messages
        nextButton(list).performClick()
        AppRunner.settle()
        assertTrue(main.supportFragmentManager.find<Form2Fragment>()!!.viewModel.screen.value is Form2ViewModel.Screen.List)
        assertEquals(3, AppRunner.texts(root).count { it == "入力してください。" })

        val fields = inputs(list)
        fields.getValue("Name（必須）").setText("Hanako")
        fields.getValue("Email（必須）").setText("hanako@example.com")
        fields.getValue("Message（必須）").setText("Where is the shop?")
        nextButton(list).performClick()
        settleUntil { "Please check" in AppRunner.texts(root) }
        val confirm = main.supportFragmentManager.find<Form2ListFragment>()!!
        assertTrue(AppRunner.texts(root).containsAll(listOf("Hanako", "hanako@example.com", "Where is the shop?", "Send")))

        val before = Forms.submissions.size
        nextButton(confirm).performClick()
        settleUntil { main.supportFragmentManager.find<Form2CompleteFragment>()?.view != null }
        AppRunner.settle()
        assertTrue(AppRunner.texts(root).toString(), AppRunner.texts(root).containsAll(listOf("Thank you", "We received your message and will answer soon.")))
        assertEquals(before + 1, Forms.submissions.size)
        val sent = Forms.submissions.last()
        assertEquals("Hanako", sent["name"])
        assertEquals("hanako@example.com", sent["email"])
        assertEquals("", sent["zip"])
        assertEquals("Where is the shop?", sent["message"])
    }

    @Test
    fun textRulesGiveTheirMessages() {
        val app = RuntimeEnvironment.getApplication()
        val validator = TextValidator(app)
        fun input(json: Form2LayoutJSON.ComponentJSON, value: String) =
            InputTextParamsMapper(app).map(json).apply { this.value = value }

        val message = Form2LayoutJSON.ComponentJSON(key = "m", required = true, minLength = 5, maxLength = 10,
            regexps = listOf(Form2LayoutJSON.RegExpJSON("(?s)(?!.*http).*", "no links")))
        assertEquals(setOf("入力してください。"), validator.validate(input(message, "")))
        assertEquals(setOf("5文字以上で入力してください。"), validator.validate(input(message, "abc")))
        assertEquals(setOf("10文字以内で入力してください。", "no links"), validator.validate(input(message, "see http://x")))
        assertEquals(emptySet<String>(), validator.validate(input(message, "hello")))
        // an optional input left empty breaks no rule
        assertEquals(emptySet<String>(), validator.validate(input(message.copy(required = false), "")))

        val email = Form2LayoutJSON.ComponentJSON(key = "e", inputType = "email")
        assertEquals(setOf("メールアドレスの形式で入力してください。"), validator.validate(input(email, "hanako@")))
        val zip = Form2LayoutJSON.ComponentJSON(key = "z", inputType = "zipCode")
        assertEquals(setOf("郵便番号は7桁の数字で入力してください。"), validator.validate(input(zip, "12-345")))
        assertEquals(emptySet<String>(), validator.validate(input(zip, "123-4567")))

        // while no message shows, typing checks nothing; once one shows, typing checks again
        val typed = input(message, "")
        assertEquals(emptySet<String>(), validator.validateAtInputValueChanged(typed, "ab", emptySet()))
        assertEquals("ab", typed.value)
        assertEquals(emptySet<String>(), validator.validateAtInputValueChanged(typed, "abcdef", setOf("5文字以上で入力してください。")))
        assertTrue(validator.validateAtLostFocus(typed).isEmpty())
    }
}
