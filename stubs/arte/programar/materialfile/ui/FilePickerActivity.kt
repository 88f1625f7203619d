// Stand-in for the material file picker's FilePickerActivity (arte.programar.materialfile): the
// code only casts a browser's listener to it, so it is a plain activity.
package arte.programar.materialfile.ui

import androidx.appcompat.app.AppCompatActivity

open class FilePickerActivity : AppCompatActivity()
