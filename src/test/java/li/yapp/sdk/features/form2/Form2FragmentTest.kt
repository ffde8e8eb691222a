/*
 * Exercises the contact form through the app's real screens and checks its text validator
 * directly. Each UI test launches the app, opens More and then Contact, and starts in
 * Form2ListFragment. Tapping a row there opens Form2InputPagerFragment, whose resumed
 * Form2InputPageFragment holds the inputs, and the pager's next or close button leads back to the
 * list. The helpers find fragments inside nested fragment managers and find rows by their
 * item_title text. They settle after each action, because lookups, validation and navigation
 * update asynchronously. The content server's Forms record holds the submissions, and the
 * w400dp-h1600dp qualifiers give every test a tall window.
 */
package li.yapp.sdk.features.form2

import android.Manifest
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.location.Location
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import contentserver.ContentServer
import contentserver.Forms
import li.yapp.sdk.R
import li.yapp.sdk.core.data.DeviceLocationClient
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.form2.data.api.Form2LayoutJSON
import li.yapp.sdk.features.form2.data.api.mapper.InputTextParamsMapper
import li.yapp.sdk.features.form2.presentation.view.Form2CompleteFragment
import li.yapp.sdk.features.form2.presentation.view.Form2Fragment
import li.yapp.sdk.features.form2.presentation.view.Form2InputPageFragment
import li.yapp.sdk.features.form2.presentation.view.Form2InputPagerFragment
import li.yapp.sdk.features.form2.presentation.view.Form2ListFragment
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel
import li.yapp.sdk.features.form2.presentation.viewmodel.validator.InputTextComponentValidator
import li.yapp.start.AppRunner
import li.yapp.start.AppRunner.settle
import li.yapp.start.AppRunner.settleUntil
import li.yapp.start.AppRunner.tap
import li.yapp.start.AppRunner.texts
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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

    /**
     * This is set by openContactTab, and root and every helper read it, so each UI test has to
     * call that first.
     */
    private lateinit var main: YLMainActivity
    private val root: View get() = main.window.decorView

    /**
     * Flattens the fragments depth-first through every child manager, since the pager and its
     * pages sit nested inside other fragments.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /**
     * Only fragments that have a view count here, so a removed instance still held by a manager is
     * skipped and null comes back.
     */
    private inline fun <reified T : Fragment> find(): T? =
        main.supportFragmentManager.all().filterIsInstance<T>().firstOrNull { it.view != null }

    /**
     * The view model's current screen state; it throws if no Form2Fragment with a view exists.
     */
    private val screen get() = find<Form2Fragment>()!!.viewModel.screen.value

    /**
     * Lists the view and all its descendants in pre-order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The row (list item or input) whose title is [title]. */
    private fun row(parent: View, title: String): View = views(parent).first { v ->
        v is ViewGroup && (0 until v.childCount).map { v.getChildAt(it) }.any { it.id == R.id.item_title && (it as TextView).text == title }
    }

    /**
     * The pager keeps several page fragments, and the resumed one is the page on screen.
     */
    private fun page(): Form2InputPageFragment =
        find<Form2InputPagerFragment>()!!.childFragmentManager.fragments.filterIsInstance<Form2InputPageFragment>().first { it.isResumed }

    private fun type(title: String, text: String) {
        // Retries until the page has built the row, which can come after navigation.
        settleUntil { runCatching { row(page().requireView(), title) }.isSuccess }
        row(page().requireView(), title).findViewById<EditText>(R.id.edit_text)!!.apply {
            // Focus comes first, so the edit lands on a focused field the way typing would.
            requestFocus()
            setText(text)
        }
        settle()
    }

    private fun pagerButton(id: Int) = find<Form2InputPagerFragment>()!!.requireView().findViewById<Button>(id)!!

    /**
     * With null, waits for the screen state to leave Input, meaning the pager has closed after the
     * last page; otherwise waits for the next page's title.
     */
    private fun next(pageTitle: String?) {
        pagerButton(R.id.next_button).performClick()
        settleUntil { if (pageTitle == null) screen !is Form2ViewModel.Screen.Input else pageTitle in texts(root) }
    }

    /** Opens the bottom sheet of the select [title] and taps [item] in it. */
    private fun choose(title: String, item: String) {
        settleUntil { runCatching { row(page().requireView(), title) }.isSuccess }
        row(page().requireView(), title).findViewById<View>(R.id.value_text)!!.performClick()
        settle()
        // The sheet's items live in the pager's view, not in the page's.
        val sheet = find<Form2InputPagerFragment>()!!.requireView().findViewById<ViewGroup>(R.id.bottom_sheet_items)!!
        views(sheet).filterIsInstance<TextView>().first { it.text == item }.performClick()
        settle()
    }

    /**
     * The same list button is pressed once to reach the check screen and a second time to send.
     */
    private fun listNextButton(): Button = find<Form2ListFragment>()!!.requireView().findViewById(R.id.next_button)!!

    /**
     * Waits for the message row, then checks that the other row titles and the Confirm button are
     * listed too.
     */
    private fun openContactTab() {
        main = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        settleUntil { "More" in texts(root) }
        tap(root, "More")
        settleUntil { "Contact" in texts(root) }
        tap(root, "Contact")
        settleUntil { "Message（必須）" in texts(root) }
        assertTrue(texts(root).containsAll(listOf("Contact us", "Name（必須）", "Topic（必須）", "Visit date", "Address（必須）", "Shop", "Confirm")))
    }

    @Test
    fun contactFormGoesThroughItsInputPagerToTheServer() {
        // The location permission and a fixed device location are set before launch, so the shop
        // select can use them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        DeviceLocationClient.setLocation(Location("test").apply { latitude = 35.6710; longitude = 139.7640 })
        openContactTab()

        // a row of the list opens the input pager at its page
        row(find<Form2ListFragment>()!!.requireView(), "Name（必須）").performClick()
        settleUntil { "Your name" in texts(root) && find<Form2InputPagerFragment>() != null }
        type("Last name（必須）", "Yamada")
        type("First name（必須）", "Hanako")
        next("Your email")
        type("Email（必須）", "hanako@example.com")
        next("Topic")
        choose("Topic（必須）", "An order")
        // Picking an item closes the bottom sheet, and the page then shows the chosen label.
        assertFalse(find<Form2InputPagerFragment>()!!.requireView().findViewById<View>(R.id.bottom_sheet)!!.isShown)
        assertTrue("An order" in texts(page().requireView()))
        next("Visit")
        val date = row(page().requireView(), "Visit date")
        // The three date fields are set directly. The submission joins them into one visit_date
        // value with a zero-padded month.
        date.findViewById<EditText>(R.id.year)!!.setText("2025")
        date.findViewById<EditText>(R.id.month)!!.setText("5")
        date.findViewById<EditText>(R.id.day)!!.setText("20")
        next("Your address")

        // the zip code fills in the prefecture, the city and the street from the address lookup
        type("Zip code（必須）", "100-0001")
        settleUntil { row(page().requireView(), "City（必須）").findViewById<EditText>(R.id.edit_text)!!.text.toString() == "千代田区" }
        assertEquals("東京都", row(page().requireView(), "Prefecture（必須）").findViewById<TextView>(R.id.value_text)!!.text.toString())
        assertEquals("千代田", row(page().requireView(), "Street").findViewById<EditText>(R.id.edit_text)!!.text.toString())
        // the street edited after the lookup stays, also when the location arrives on the next page
        type("Street", "千代田 1-1")
        next("Shop")

        // the shop select offers the shops near the device's location first
        settleUntil { "Shop" in texts(page().requireView()) }
        row(page().requireView(), "Shop").findViewById<View>(R.id.value_text)!!.performClick()
        settle()
        val sheetTexts = texts(find<Form2InputPagerFragment>()!!.requireView().findViewById(R.id.bottom_sheet_items)!!)
        // A Near you section comes first, followed by the shops under their regions, so the nearby
        // shop appears twice.
        assertEquals(listOf("Near you", "Ginza shop", "Tokyo", "Ginza shop", "Shibuya shop", "Osaka", "Umeda shop"), sheetTexts)
        // choose taps the first matching text, which is the entry under Near you.
        choose("Shop", "Ginza shop")
        next("Your message")
        type("Message（必須）", "Where is the shop?")
        // after the last page the pager goes back to the list, which shows the values
        next(null)
        settleUntil { find<Form2ListFragment>() != null }
        // The list shows the two name parts joined by a space in a single row.
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("Yamada Hanako", "hanako@example.com", "An order", "Ginza shop")))

        listNextButton().performClick()
        settleUntil { "Please check" in texts(root) }
        // The count is taken before sending, so the check below only needs exactly one new
        // submission.
        val before = Forms.submissions.size
        listNextButton().performClick()
        settleUntil { find<Form2CompleteFragment>() != null }
        settle()
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("Thank you", "We received your message and will answer soon.")))
        assertEquals(before + 1, Forms.submissions.size)
        // Values are sent under the component keys, and selects send their item values ("order",
        // "ginza"), not the labels shown.
        assertEquals(
            mapOf(
                "last_name" to "Yamada", "first_name" to "Hanako", "email" to "hanako@example.com", "topic" to "order",
                "visit_date" to "2025-05-20", "zip" to "100-0001", "prefecture" to "東京都", "city" to "千代田区",
                "address1" to "千代田 1-1", "shop" to "ginza", "message" to "Where is the shop?"
            ),
            Forms.submissions.last()
        )
    }

    @Test
    fun anEmptyRequiredFieldShowsItsMessageAndBlocksConfirm() {
        openContactTab()
        row(find<Form2ListFragment>()!!.requireView(), "Email（必須）").performClick()
        settleUntil { "Your email" in texts(root) && find<Form2InputPagerFragment>() != null }
        // Pressing next with the required email still empty has to keep the pager on the same
        // page.
        pagerButton(R.id.next_button).performClick()
        settle()
        // Only the page index 1 is compared, because the from value is copied from the actual
        // state.
        assertEquals(Form2ViewModel.Screen.Input(1, screen.let { (it as Form2ViewModel.Screen.Input).from }), screen)
        assertTrue("入力してください。" in texts(page().requireView()))
        // The next button stays disabled while the page shows a message.
        assertFalse(pagerButton(R.id.next_button).isEnabled)

        // back on the list, confirm checks every input and stays
        pagerButton(R.id.close_button).performClick()
        settleUntil { find<Form2ListFragment>() != null }
        listNextButton().performClick()
        settle()
        assertTrue(screen is Form2ViewModel.Screen.List)
        // name, email and message; the topic and the address (whose prefecture is a select) have their own
        assertEquals(3, texts(root).count { it == "入力してください。" })
        // A row with several failing inputs joins their messages with a newline into one text.
        assertTrue(texts(root).containsAll(listOf("選択してください。", "入力してください。\n選択してください。")))
        assertEquals(0, Forms.submissions.size)

        // a row with messages takes the list's error background, one without a value the plain
        // one, and a value turns it to the complete background
        fun background(title: String) =
            (row(find<Form2ListFragment>()!!.requireView(), title).background as GradientDrawable).color!!.defaultColor
        assertEquals(listOf(Color.parseColor("#FFEBEE"), Color.WHITE), listOf(background("Email（必須）"), background("Visit date")))
        row(find<Form2ListFragment>()!!.requireView(), "Email（必須）").performClick()
        settleUntil { "Your email" in texts(root) && find<Form2InputPagerFragment>() != null }
        type("Email（必須）", "hanako@example.com")
        pagerButton(R.id.close_button).performClick()
        settleUntil { find<Form2ListFragment>() != null }
        assertEquals(Color.parseColor("#E8F5E9"), background("Email（必須）"))
    }

    @Test
    fun textRulesGiveTheirMessages() {
        val app = RuntimeEnvironment.getApplication()
        // The validator takes the application context, which supplies its message strings.
        val validator = InputTextComponentValidator(app)
        // Builds input params from component JSON the way the app maps them, then sets the value
        // under test.
        fun input(json: Form2LayoutJSON.ComponentJSON, value: String) =
            InputTextParamsMapper(app).map(json).apply { this.value = value }

        // Required, from 5 to 10 characters, and a regex whose negative lookahead rejects any
        // value containing "http"; (?s) makes the dot match newlines too.
        val message = Form2LayoutJSON.ComponentJSON(key = "m", required = true, minLength = 5, maxLength = 10,
            regexps = listOf(Form2LayoutJSON.RegExpJSON("(?s)(?!.*http).*", "no links")))
        assertEquals(setOf("入力してください。"), validator.validate(input(message, "")))
        assertEquals(setOf("5文字以上で入力してください。"), validator.validate(input(message, "abc")))
        assertEquals(setOf("10文字以内で入力してください。", "no links"), validator.validate(input(message, "see http://x")))
        // "hello" has exactly 5 characters, so the minimum is inclusive.
        assertEquals(emptySet<String>(), validator.validate(input(message, "hello")))
        // an optional input left empty breaks no rule
        assertEquals(emptySet<String>(), validator.validate(input(message.copy(required = false), "")))

        val email = Form2LayoutJSON.ComponentJSON(key = "e", inputType = "email")
        assertEquals(setOf("メールアドレスの形式で入力してください。"), validator.validate(input(email, "hanako@")))
        val zip = Form2LayoutJSON.ComponentJSON(key = "z", inputType = "zipCode")
        assertEquals(setOf("郵便番号は7桁の数字で入力してください。"), validator.validate(input(zip, "12-345")))
        // A hyphen is allowed, since "123-4567" passes, while "12-345" has only 5 digits.
        assertEquals(emptySet<String>(), validator.validate(input(zip, "123-4567")))

        // while no message shows, typing checks nothing; once one shows, typing checks again; a
        // change drops the server's messages
        val typed = input(message, "")
        val server = mutableSetOf("taken")
        val local = mutableSetOf<String>()
        // "ab" is below the minimum of 5, but no message is added because none was showing; the
        // value is still set and "taken" is dropped.
        validator.validateAtInputValueChanged(typed, "ab", server, local)
        assertEquals("ab", typed.value)
        assertEquals(emptySet<String>(), server + local)
        local += "5文字以上で入力してください。"
        // A message is showing now, so the change is checked: "abcdef" has 6 characters and
        // passes, which clears the local message.
        validator.validateAtInputValueChanged(typed, "abcdef", server, local)
        assertEquals(emptySet<String>(), local)
        // Losing focus always checks, so "abc" gets the minimum-length message.
        validator.validateAtLostFocus(input(message, "abc"), server, local)
        assertEquals(setOf("5文字以上で入力してください。"), local)
    }
}
