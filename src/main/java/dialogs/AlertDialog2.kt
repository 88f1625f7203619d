package dialogs

// The dialog type the photo screens name AlertDialog2.
typealias AlertDialog2 = androidx.appcompat.app.AlertDialog
