package compat

typealias AlertDialogBuilder = androidx.appcompat.app.AlertDialog.Builder
