package com.google.android.material.datepicker

// The date picker toggle ClickListener id 3 acts on.
interface k_2 {
    fun U()
}
