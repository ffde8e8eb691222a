package app.form2

import li.yapp.sdk.features.form2.domain.entity.components.SelectComponentInfo

/**
 * A row of a select's bottom sheet: its [item] and whether it is chosen when the row is shown, so
 * that a tap takes it out of the selection or puts it in.
 */
class SelectState(val item: SelectComponentInfo.Item, val isSelected: Boolean)
