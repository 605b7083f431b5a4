package com.obvador.platform.view.formselection

/** Binding variables of the form pickers' layouts. */
object FormSelectionBindingKeys {
    @JvmField val viewModel = BR.viewModel
    @JvmField val title = BR.title
}

/** Ids of the form pickers' views. */
object FormSelectionIds {
    @JvmField val formPickerRecyclerView = R.id.form_picker_recycler_view
    @JvmField val formPicker = R.id.form_picker
}

/** Layouts of the form pickers. */
object FormSelectionLayouts {
    @JvmField val formPickerListTextView = R.layout.form_picker_list_text_view
    @JvmField val formPickerLayout = R.layout.form_picker_layout
}

/** Layouts of the form picker sheets. */
object FormPickerLayouts {
    @JvmField val formPickerBottomSheet = R.layout.form_picker_bottom_sheet
}

/** Texts of the form pickers. */
object FormSelectionStrings {
    @JvmField val formPickerTitle = R.string.form_picker_title
}
