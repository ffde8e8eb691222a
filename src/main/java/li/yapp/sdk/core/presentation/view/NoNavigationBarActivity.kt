/*
 * A plain AppCompatActivity, open for subclassing, with no members.
 */
package li.yapp.sdk.core.presentation.view

import androidx.appcompat.app.AppCompatActivity

open class NoNavigationBarActivity : AppCompatActivity()
