/*
 * Spinner that shows a one-line summary of the chosen operators and, when tapped, opens a dialog
 * of checkboxes grouped under country headings. initializeItems must run first: it stores a copied
 * selection, the full operator list and a sorted country set, then sets the summary text. Each tap
 * rebuilds the dialog and checkBoxList. Toggling a box edits currentlySelectedOperators at once
 * through OperatorSelectedListener, which also copies the new state onto other boxes with the same
 * cpoId. Pressing OK refreshes the summary and hands the selection to the listener.
 */
package at.melvinix.view

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatSpinner
import at.melvinix.R
import at.melvinix.domain.models.Operator

class MultiSelectSpinner : AppCompatSpinner {

 /**
  * Summary text used when more than one operator is selected.
  */
 private var multipleText: String? = null

 /**
  * Working selection, edited live while the dialog is open. Its entries may be copies or objects
  * from allOperators, so removal goes by cpoId.
  */
 private var currentlySelectedOperators: MutableSet<Operator> = mutableSetOf()
 private var allOperators: List<Operator> = emptyList()
 /**
  * Countries from every operator and its direct children, kept in compareTo order so the dialog
  * sections follow the flavor priority.
  */
 private var countrySet: MutableSet<Country> = mutableSetOf()
 private var listener: MultiSpinnerListener? = null
 /**
  * Every checkbox of the open dialog, used to copy a state change onto boxes that show the same
  * operator in other sections. It is cleared on each rebuild.
  */
 private var checkBoxList: MutableList<CheckBoxWithOperatorInfos> = mutableListOf()

 interface MultiSpinnerListener {
  fun onSelectionConfirmed(selectedOperators: List<Operator>)
 }

 constructor(context: Context) : super(context)

 constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

 constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

 /**
  * Must be called before the spinner is tapped. allOperators is kept by reference, while the
  * selection is copied.
  */
 fun initializeItems(currentlySelectedOperators: List<Operator>, allOperators: List<Operator>, multipleText: String?) {
  // We need to copy our operator objects, otherwise ours (reseted) temp ones would replace the ones inside the note
  this.currentlySelectedOperators = currentlySelectedOperators.map { it.copy() }.toMutableSet()
  this.allOperators = allOperators
  this.multipleText = multipleText

  // Retrieve all countries in our search etm (to do that, it is enough to traverse the parent operators, we don't need to include the children!)
  countrySet.clear()
  allOperators.forEach { operator -> operator.countries.forEach { country -> countrySet.add(Country(country)) } }

  // Just in case there are operators with no parents BUT children, traverse those, too
  allOperators.forEach { parentOperator ->
   parentOperator.childOperators?.forEach { childOperator ->
    childOperator.countries.forEach { country ->
     countrySet.add(Country(country))
    }
   }
  }

  // Re-sorts the set through Country.compareTo; in the non-PRE flavor this gives AT, DE, then the
  // rest by name.
  countrySet = countrySet.toSortedSet()

  refreshSpinnerText()
 }

 fun setSelectionListener(listener: MultiSpinnerListener?) {
  this.listener = listener
 }

 /**
  * One selected operator shows its displayName, several show multipleText, and none shows an empty
  * string. For example, sizes 0, 1 and 3 give "", that operator's name and multipleText. The
  * spinner gets a fresh single-item adapter each time.
  */
 private fun refreshSpinnerText() {
  var spinnerText: String? = if (currentlySelectedOperators.size == 1) currentlySelectedOperators.first().displayName else ""
  spinnerText = if (currentlySelectedOperators.size > 1) multipleText else spinnerText

  val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, arrayOf(spinnerText))
  setAdapter(adapter)
 }

 /**
  * Opens the checkbox dialog instead of the normal spinner dropdown; returning true reports the
  * click as handled.
  */
 override fun performClick(): Boolean {
  val builder = AlertDialog.Builder(context, R.style.FilterOperatorDialog)
  builder.setView(createOperatorDialog(context))
  // Selection changes are already applied while toggling, so OK only updates the text and passes a
  // list copy to the listener.
  builder.setPositiveButton(android.R.string.ok) { _, _ ->
   refreshSpinnerText()
   listener?.onSelectionConfirmed(currentlySelectedOperators.toList())
  }
  builder.show()

  return true
 }

 /**
  * Builds one section per country: a heading, then home operators, then preselected ones not
  * already shown, then a single partner checkbox if any partners exist, then the rest. An operator
  * that matches several countries appears in each of those sections.
  */
 private fun createOperatorDialog(context: Context): View {
  checkBoxList.clear()
  val scrollViewLayout = ScrollView(context)
  val scrollViewContentLayout = LinearLayout(context)
  scrollViewContentLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
  scrollViewContentLayout.orientation = LinearLayout.VERTICAL
  scrollViewContentLayout.setPadding(12, 0, 12, 12)

  countrySet.forEach { country ->
   scrollViewContentLayout.addView(createDividerItem(context, country.countryName))

   // Matches on the operator's own countries or on a direct child's countries, ordered by index
   // within each group.
   val countryOperators = allOperators
    .filter { it.containsCountryConsiderChildOperators(country) }
    .sortedBy { it.index }

   // Show home operators first
   val homeOperators = countryOperators.filter { it.isHomeOperator }
   homeOperators.forEach { operator ->
    scrollViewContentLayout.addView(createCheckboxItem(context, operator, country))
   }

   // Show preselected operators second
   val preselectedOperators = countryOperators.filter { it.isPreselected }.toMutableList()
   preselectedOperators.removeAll(homeOperators)
   preselectedOperators.forEach { operator ->
    scrollViewContentLayout.addView(createCheckboxItem(context, operator, country))
   }

   // Show partner operator button (if any partners exist)
   val partnerOperators = countryOperators.filter { it.isShownAsPartner }
   if (partnerOperators.isNotEmpty()) {
    scrollViewContentLayout.addView(createCheckboxItem(context, null, country, true))
   }

   // Show remaining operators last
   val otherOperators = countryOperators.toMutableList()
   otherOperators.removeAll(homeOperators)
   otherOperators.removeAll(preselectedOperators)
   otherOperators.removeAll(partnerOperators)
   otherOperators.forEach { operator ->
    scrollViewContentLayout.addView(createCheckboxItem(context, operator, country))
   }
  }

  scrollViewLayout.addView(scrollViewContentLayout)

  return scrollViewLayout
 }

 /**
  * Creates one checkbox and records it in checkBoxList. operator is null for the partner box, and
  * editable set to false disables the box.
  */
 private fun createCheckboxItem(context: Context,
                                operator: Operator?,
                                country: Country,
                                isPartnerCheckbox: Boolean = false,
                                editable: Boolean = true): View {
  val checkbox = AppCompatCheckBox(context)
  checkbox.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
  checkbox.text = if (isPartnerCheckbox) context.getString(R.string.operators_partner) else operator?.displayName
  checkbox.isClickable = editable
  checkbox.isEnabled = editable

  // The partner box starts checked if any selected partner operator matches this country.
  if (isPartnerCheckbox) {
   val checkedPartnerOperators = currentlySelectedOperators
    .filter { it.containsCountryConsiderChildOperators(country) && it.isShownAsPartner }
   if (checkedPartnerOperators.isNotEmpty()) {
    checkbox.isChecked = true
   }
  } else {
   // Compared by cpoId because the selection may hold copies rather than the listed operator
   // objects.
   if (operator?.cpoId in currentlySelectedOperators.filter { it.containsCountryConsiderChildOperators(country) }.map { it.cpoId }) {
    checkbox.isChecked = true
   }
  }

  // Because of clones checked state need to be handled for all operators with the same ID
  checkbox.setOnCheckedChangeListener(OperatorSelectedListener(operator, country, isPartnerCheckbox))

  checkBoxList.add(CheckBoxWithOperatorInfos(checkbox, country, operator))

  return checkbox
 }

 /**
  * Country heading made of a text line over a 1-pixel gray rule with a 6-pixel bottom margin.
  */
 private fun createDividerItem(context: Context, tText: String): View {
  val itemLayout = LinearLayout(context)
  itemLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
  itemLayout.orientation = LinearLayout.VERTICAL

  val textView = TextView(context)
  textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
  textView.text = tText
  itemLayout.addView(textView)

  val dividerView = View(context, null, 0, R.style.divider_h)
  val dividerLayoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1))
  dividerLayoutParams.bottomMargin = 6
  dividerView.layoutParams = dividerLayoutParams
  dividerView.setBackgroundResource(R.color.lightgray)
  itemLayout.addView(dividerView)

  return itemLayout
 }

 private fun selectOperator(operator: Operator) {
  // Due to a Set only storing unique entries, we can just add it to our collection here
  currentlySelectedOperators.add(operator)
 }

 /**
  * Rebuilds the set without any entry of that cpoId, so copies and originals of one operator are
  * all removed.
  */
 private fun deselectOperator(operator: Operator) {
  // Remove every selected operator with the same ID
  currentlySelectedOperators = currentlySelectedOperators.filter { it.cpoId != operator.cpoId }.toMutableSet()
 }

 /**
  * Handles one checkbox. country identifies its section, and isPartnerCheckbox switches it to
  * acting on all partner operators of that country.
  */
 inner class OperatorSelectedListener(private val operator: Operator?, private val country: Country, private val isPartnerCheckbox: Boolean = false)
  : CompoundButton.OnCheckedChangeListener {

  override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
   // This is necessary, because without it when clicking a checkbox EVERY CHECKBOX WITH THE SAME ID is handled, too,
   // but with the checked state of the current one.
   if (!buttonView.isPressed) {
    return
   }

   if (isPartnerCheckbox) {
    // Checking adds every partner of the country, and unchecking drops each by cpoId. Afterwards
    // every box showing one of those partners, in any section, takes the new state.
    val partnerOperators = allOperators.filter { it.containsCountryConsiderChildOperators(country) && it.isShownAsPartner }
    if (isChecked) {
     partnerOperators.forEach { selectOperator(it) }
    } else {
     partnerOperators.forEach { deselectOperator(it) }
    }
    checkBoxList
     .filter { entry -> partnerOperators.any { it.cpoId == entry.operator?.cpoId } }
     .forEach { it.checkBox.isChecked = isChecked }
   } else {
    // Select or deselect the operator
    operator?.let {
     if (isChecked) {
      selectOperator(operator)
     } else {
      deselectOperator(operator)
     }

     // Update all checkboxes with the same operator-ID but a different country view
     checkBoxList
      .filter { it.operator?.cpoId == operator.cpoId && it.country != country }
      .forEach { it.checkBox.isChecked = isChecked }
    }
   }
  }
 }
}
