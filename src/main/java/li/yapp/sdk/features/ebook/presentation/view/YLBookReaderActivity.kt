package li.yapp.sdk.features.ebook.presentation.view

import androidx.appcompat.app.AppCompatActivity

open class YLBookReaderActivity : AppCompatActivity()
