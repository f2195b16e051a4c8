/*
 * Shows an editable list of SpecsServiceModel entries in a RecyclerView and writes every edit
 * straight back into the bound model object, so the items list itself holds the user's current
 * input. The adapter inflates one row per item and passes itself to each holder. The holder wires
 * its text watchers and radio listeners once in init, then points them at a new item by swapping
 * its data field in bindingDataToView. Because the listeners read data, a row must be bound before
 * any of its views change. Clicks on the remove icon are only forwarded through
 * OnItemClickListener; the adapter changes no list itself.
 */
package com.talrolia.shop.adapter.shop

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.http.goods.SpecsServiceModel

/**
 * The items list is read only for the count and for binding; the holders change its elements in
 * place rather than replacing them.
 */
class SpecsServiceAdapter(var context:Context,var items:List<SpecsServiceModel>) : RecyclerView.Adapter<SpecsServiceAdapter.SpecsServiceHolder>() {

    /**
     * Read at click time through the holder's adapter reference, so a listener set after rows are
     * created still receives clicks; while it is null, clicks do nothing.
     */
    var onItemClickListener: OnItemClickListener? = null

    /**
     * A Kotlin var property already generates a JVM setter named setOnItemClickListener, so this
     * method is renamed on the JVM to avoid a clashing signature; Kotlin callers still call it
     * setOnItemClickListener.
     */
    @JvmName("listenItemClick")
    fun setOnItemClickListener(listener: OnItemClickListener) { onItemClickListener = listener }



    /**
     * Passes this adapter into the holder so the holder can reach the click listener later;
     * attachToRoot false leaves attaching the row to the RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpecsServiceHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.item_service_specs, parent, false)
        return SpecsServiceHolder(this,view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Binding only points the holder at the item for this position; from then on the holder's
     * listeners write into that item.
     */
    override fun onBindViewHolder(holder: SpecsServiceHolder, position: Int) {
        holder.bindingDataToView(items[position])
    }

    class SpecsServiceHolder(adapter: SpecsServiceAdapter,view: View): RecyclerView.ViewHolder(view),View.OnClickListener{

        /**
         * The edit fields map to model fields as follows: tvSpecs to spaceName, tvName to price,
         * tvdate to daynum, tvNum to frequency and tvKc to amount.
         */
        lateinit var tvSpecs:EditText
        lateinit var tvName:EditText
        lateinit var tvdate:TextView
        lateinit var tvNum:EditText

        lateinit var rbnoNum:RadioButton
        lateinit var rbNum:RadioButton
        lateinit var rbnodate:RadioButton
        lateinit var rbdate:RadioButton
        lateinit var tvKc:EditText

        lateinit var ivRemove:ImageView

        /**
         * The model this row currently edits. It is lateinit, so any listener that fires before
         * the first bindingDataToView throws UninitializedPropertyAccessException.
         */
        lateinit var data:SpecsServiceModel

        var adapter:SpecsServiceAdapter?=null


        init {
            tvSpecs = view.findViewById(R.id.tvSpecs)
            // All three callbacks write the text they receive. beforeTextChanged gets the old
            // text, so the value settles on the new text only once onTextChanged and
            // afterTextChanged have run.
            tvSpecs.addTextChangedListener(object :TextWatcher{
                override fun afterTextChanged(s: Editable?) {
                    data.spaceName= s.toString()
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    data.spaceName= s.toString()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    data.spaceName= s.toString()
                }

            })

            tvName = view.findViewById(R.id.tvName)
            // This field holds the price. Empty, null or unreadable text (a lone ".") stores 0.0
            // rather than failing to parse.
            tvName.addTextChangedListener(object :TextWatcher{
                override fun afterTextChanged(s: Editable?) {
                    if (s!=null && s.toString()!= ""){
                        data.price=s.toString().toDoubleOrNull() ?: 0.0
                    }else {
                        data.price=0.0
                    }
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s!=null && s.toString()!= ""){
                        data.price=s.toString().toDoubleOrNull() ?: 0.0
                    }else {
                        data.price=0.0
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    if (s!=null && s.toString()!= ""){
                        data.price=s.toString().toDoubleOrNull() ?: 0.0
                    }else {
                        data.price=0.0
                    }
                }

            })
            tvdate = view.findViewById(R.id.tvdate)
            // Empty or null text stores 0; any other text is parsed with toInt, so daynum follows
            // whatever text is shown.
            tvdate.addTextChangedListener(object :TextWatcher{
                override fun afterTextChanged(s: Editable?) {
                    if (s!=null && s.toString()!= ""){
                        data.daynum=s.toString().toInt()
                    }else {
                        data.daynum=0
                    }
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s!=null && s.toString()!= ""){
                        data.daynum=s.toString().toInt()
                    }else {
                        data.daynum=0
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    if (s!=null && s.toString()!= ""){
                        data.daynum=s.toString().toInt()
                    }else {
                        data.daynum=0
                    }
                }

            })

            tvNum = view.findViewById(R.id.tvNum)
            tvNum.addTextChangedListener(object :TextWatcher{
                override fun afterTextChanged(s: Editable?) {
                    if (s!=null && s.toString()!= ""){
                        data.frequency=s.toString().toInt()
                    }else {
                        data.frequency=0
                    }
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s!=null && s.toString()!= ""){
                        data.frequency=s.toString().toInt()
                    }else {
                        data.frequency=0
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    if (s!=null && s.toString()!= ""){
                        data.frequency=s.toString().toInt()
                    }else {
                        data.frequency=0
                    }
                }

            })

            rbnoNum = view.findViewById(R.id.rbnoNum)
            // rbnoNum and rbNum form a pair over frequencyflag. Checking rbnoNum stores 1 and
            // checking rbNum stores 0, and the partner's uncheck writes the same value, so the two
            // callbacks agree in either order.
            rbnoNum.setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{
                override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                    data?.frequencyflag= if (isChecked){
                        1
                    }else {
                        0
                    }
                }

            })

            rbNum = view.findViewById(R.id.rbNum)
            rbNum.setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{
                override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                    data?.frequencyflag= if (!isChecked){
                        1
                    }else {
                        0
                    }
                }

            })

            // Same pairing for dateflag: rbnodate checked stores 1, and rbdate checked stores 0.
            rbnodate = view.findViewById(R.id.rbnodate)
            rbnodate.setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{
                override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                    data?.dateflag= if (isChecked){
                        1
                    }else {
                        0
                    }
                }

            })

            rbdate = view.findViewById(R.id.rbdate)
            rbdate.setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{
                override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                    data?.dateflag= if (!isChecked){
                        1
                    }else {
                        0
                    }
                }

            })
            // Feeds amount the same way as the number fields above: empty text stores 0, and other
            // text is parsed as an Int.
            tvKc = view.findViewById(R.id.tvKc)

            tvKc.addTextChangedListener(object :TextWatcher{
                override fun afterTextChanged(s: Editable?) {
                    if (s!=null && s.toString()!= ""){
                        data.amount=s.toString().toInt()
                    }else {
                        data.amount=0
                    }
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s!=null && s.toString()!= ""){
                        data.amount=s.toString().toInt()
                    }else {
                        data.amount=0
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    if (s!=null && s.toString()!= ""){
                        data.amount=s.toString().toInt()
                    }else {
                        data.amount=0
                    }
                }

            })
            ivRemove= view.findViewById(R.id.ivRemove)
            // The holder itself handles clicks on the remove icon.
            ivRemove.setOnClickListener(this)

            this.adapter=adapter
        }

        /**
         * data is assigned first so that the text and checked-state changes below fire the
         * listeners against this item, not the one bound before. Those callbacks write back the
         * values just shown; for example, price 12.5 becomes "12.5" and parses back to 12.5.
         */
        fun bindingDataToView(data: SpecsServiceModel){
            this.data=data
            ivRemove.tag=data
            tvSpecs.text=Editable.Factory.getInstance().newEditable(data.spaceName.toString())
            tvName.text= Editable.Factory.getInstance().newEditable(data.price.toString())
            tvNum.text=Editable.Factory.getInstance().newEditable(data.frequency.toString())
            // A frequencyflag of 1 checks rbnoNum, and anything else checks rbNum. If the checked
            // state actually changes and the listeners fire, a value such as 2 may be stored back
            // as 0.
            rbnoNum.isChecked=data.frequencyflag==1
            rbNum.isChecked=data.frequencyflag!=1
            rbnodate.isChecked=data.dateflag==1
            rbdate.isChecked=data.dateflag!=1
            // tvdate is a plain TextView, so it is set from a String; its watcher still parses
            // that text into daynum.
            tvdate.text=data.daynum.toString()
            tvKc.text=Editable.Factory.getInstance().newEditable(data.amount.toString())
        }

        /**
         * Forwards the holder's bound item, not the view's tag, to the listener; nothing happens
         * when no adapter or listener is set.
         */
        override fun onClick(v: View?) {
            if (adapter!=null&&adapter?.onItemClickListener!=null){
                adapter?.onItemClickListener?.onItemClick(data)
            }
        }
    }

    /**
     * Receives the row's model when that row's remove icon is clicked; any change to the list is
     * left to the implementer.
     */
    interface OnItemClickListener{
        fun onItemClick(data: SpecsServiceModel)
    }

}
