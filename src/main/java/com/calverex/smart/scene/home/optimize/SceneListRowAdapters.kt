package com.calverex.smart.scene.home.optimize

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.SceneNavigationAction
import com.calverex.smart.scene.home.databinding.EmptyItemBinding
import com.calverex.smart.scene.home.manual.NormalManualAdapter
import com.calverex.smart.scene.home.util.ViewUtil
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.theme.ThingTheme
import kotlinx.coroutines.flow.FlowCollector

/** Told when the empty list's "add scene" is tapped. */
interface OnSceneAddClickListener {
    fun launchAddScene()
}

/** Told when the list's filter row is tapped. */
interface OnFilterClickListener {
    fun launchFilter()
}

/** Told when the invalid-scenes tip is tapped. */
interface OnInvalidTipClickListener {
    fun launchSceneInvalidDialogActivity()
}

/** The empty list's row: a note and "add scene". */
class EmptyViewHolder(val binding: EmptyItemBinding) : RecyclerView.ViewHolder(binding.root)

/** One row, holding the scene type, while the list of that type is empty. */
class EmptyAdapter(
    private val sceneType: Int,
    private val listener: OnSceneAddClickListener,
    private val attachListener: View.OnAttachStateChangeListener,
) : ListAdapter<Int, EmptyViewHolder>(SameInt) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmptyViewHolder {
        val binding = EmptyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.tvNoScene.setText(R.string.scene_list_empty)
        binding.tvAddScene.setText(R.string.scene_list_add)
        binding.root.addOnAttachStateChangeListener(attachListener)
        return EmptyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: EmptyViewHolder, position: Int) {
        holder.binding.tvAddScene.setOnClickListener { listener.launchAddScene() }
    }

    /** Shows the row when the scene list is empty and hides it otherwise. */
    fun showEmpty(empty: Boolean) = submitList(if (empty) listOf(sceneType) else emptyList())
}

/** One row, "Filter", at the top of the list of the given scene type. */
class LinkageFilterAdapter(private val sceneType: Int, private val listener: OnFilterClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(rowText(parent).apply { setText(R.string.scene_list_filter) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.setOnClickListener { listener.launchFilter() }
    }
}

/** The tip row: how many scenes of the type are invalid; a tap lists them. */
class InvalidTipAdapter(private val sceneType: Int, private val listener: OnInvalidTipClickListener) :
    ListAdapter<Int, RecyclerView.ViewHolder>(SameInt) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(rowText(parent)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text =
            holder.itemView.context.getString(R.string.scene_list_invalid_tip, getItem(position))
        holder.itemView.setOnClickListener { listener.launchSceneInvalidDialogActivity() }
    }
}

/** The filter dialog's answer: the tap-to-run list shows the scenes that match it. */
class LaunchFilterCallback(private val fragment: OptimizeManualListFragment) : (DeviceSearchConditionsBean?) -> Unit {
    override fun invoke(conditions: DeviceSearchConditionsBean?) {
        fragment.viewModel.selectedConditionsBean.value = conditions
    }
}

/** Resizes the empty row's padding once it has been laid out, then stops listening. */
class ResizePaddingGlobalLayoutListener(
    private val observer: ViewTreeObserver,
    private val owner: OptimizeManualListFragment,
    private val targetView: LinearLayout,
    private val enabled: Boolean,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (observer.isAlive) observer.removeOnGlobalLayoutListener(this)
        ViewUtil.resizePadding(owner.requireActivity(), targetView, enabled, owner.isSupportWholeHouse)
    }
}

/** Puts the filtered tap-to-run scenes on the list, with the empty row when there are none. */
fun combineSelectionCollector(fragment: OptimizeManualListFragment, adapter: NormalManualAdapter) =
    FlowCollector<List<NormalScene>?> { scenes ->
        if (scenes != null) {
            adapter.submitList(scenes)
            fragment.emptyAdapter?.showEmpty(scenes.isEmpty())
        }
    }

/** Carries out the list's navigations (scene detail, run result, warnings) from the fragment. */
fun navigationActionCollector(fragment: OptimizeManualListFragment) =
    FlowCollector<SceneNavigationAction> { it.navigation(fragment.requireActivity(), fragment.childFragmentManager) }

private fun rowText(parent: ViewGroup): TextView {
    val padding = (parent.resources.displayMetrics.density * 16).toInt()
    return TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(padding, padding, padding, padding)
        setTextColor(ThingTheme.B1().getN1())
    }
}

private object SameInt : DiffUtil.ItemCallback<Int>() {
    override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean = oldItem == newItem
}
