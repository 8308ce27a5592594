package at.melvinix.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Extensions to reduce view bindings in [FragmentActivity] with ActivityViewBinding.
 *
 * Binds an [FragmentActivity], allowed to be used with view layouts as parent.
 *
 * @param binder [Function] to determine which binder to be used. Normally is `Binding::bind`.
 */
fun <Binding : ViewBinding> FragmentActivity.viewBinding(binder: (View) -> Binding) =
    object : ReadOnlyProperty<FragmentActivity, Binding> {
        // Created on first access and kept for the whole Activity lifetime; this variant never
        // clears it.
        private var binding: Binding? = null

        /**
         * The delegated binding instance, if it can be generated and has been created already
         * returned.
         */
        override fun getValue(thisRef: FragmentActivity, property: KProperty<*>) =
            binding ?: binder(requireContentView()).also { this.binding = it }
    }

/**
 * Binds an [FragmentActivity], allowed to be used with view layouts as parent.
 *
 * @post Function is called, if the [Binding] references can be released. Normally called during
 * Activity onDestroy();
 *
 * @param binder [Function] to determine which binder to be used. Normally is `Binding::bind`.
 */
@Suppress("unused")
fun <Binding : ViewBinding> FragmentActivity.viewBindingWithOnDestroy(
    binder: (View) -> Binding,
    onDestroy: (Binding) -> Unit,
) = object : ReadOnlyProperty<FragmentActivity, Binding> {
    private var binding: Binding? = null

    init {
        // The observer is registered when the delegate is created, usually while the Activity is
        // being constructed, so it is in place before ON_DESTROY.
        lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // onDestroy runs only if the binding was ever accessed; clearing it afterwards
                    // means a later access would bind again.
                    binding?.apply(onDestroy)
                    binding = null
                }
            }
        )
    }

    override fun getValue(thisRef: FragmentActivity, property: KProperty<*>) =
        binding ?: binder(requireContentView()).also { this.binding = it }
}

/** Get the base [View], single child of content [ViewGroup] of the [Activity] view. */
fun FragmentActivity.requireContentView(): View {
    // getChildAt(0) is null until setContentView has run, so the first access to a binding must
    // come after the layout is set, otherwise this throws.
    return findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)
        ?: throw IllegalStateException(
            "Content layout missing. " +
                "Set it either with secondary framework constructor or setContentView."
        )
}

/**
 * Extensions to reduce view bindings in [Fragment] with FragmentViewBinding.
 *
 * Binds an [Fragment], allowed to be used with view layouts as parent.
 *
 * @param binder [Function] to determine which binder to be used. Normally is `Binding::bind`.
 */
@Suppress("unused")
fun <Binding : ViewBinding> Fragment.viewBinding(binder: (View) -> Binding) =
    object : ReadOnlyProperty<Fragment, Binding> {
        private var binding: Binding? = null

        init {
            // A fresh view lifecycle arrives each time the Fragment recreates its view, so every
            // view gets its own observer and the cached binding never outlives its view.
            viewLifecycleOwnerLiveData.observe(this@viewBinding) {
                it.lifecycle.addObserver(
                    LifecycleEventObserver { _, event ->
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            this.binding = null
                        }
                    }
                )
            }
        }

        override fun getValue(thisRef: Fragment, property: KProperty<*>) =
            binding
                ?: run {
                    // viewLifecycleOwner throws when no view exists, and after ON_DESTROY its
                    // state is DESTROYED, so binding a stale view fails here.
                    if (!viewLifecycleOwner.lifecycle.currentState.isAtLeast(
                            Lifecycle.State.INITIALIZED
                        )) {
                        throw IllegalStateException("fragment view is destroyed")
                    }
                    // The binding is cached until the current view lifecycle reaches ON_DESTROY.
                    binder(thisRef.requireView()).also { this.binding = it }
                }
    }

/**
 * Binds an [Fragment], allowed to be used with view layouts as parent.
 *
 * @post Function is called, if the [Binding] references can be released. Normally called during
 * Fragment onDestroyView();
 *
 * @param binder [Function] to determine which binder to be used. Normally is `Binding::bind`.
 */
@Suppress("unused")
fun <Binding : ViewBinding> Fragment.viewBindingWithOnDestroy(
    binder: (View) -> Binding,
    onDestroy: (Binding) -> Unit,
) = object : ReadOnlyProperty<Fragment, Binding> {
    private var binding: Binding? = null

    init {
        viewLifecycleOwnerLiveData.observe(this@viewBindingWithOnDestroy) {
            it.lifecycle.addObserver(
                LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // onDestroy sees the binding only while it still belongs to the view being
                        // destroyed.
                        binding?.apply(onDestroy)
                        binding = null
                    }
                }
            )
        }
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>) =
        binding
            ?: run {
                if (!viewLifecycleOwner.lifecycle.currentState.isAtLeast(
                        Lifecycle.State.INITIALIZED
                    )) {
                    throw IllegalStateException("fragment view is destroyed")
                }
                binder(thisRef.requireView()).also { this.binding = it }
            }
}

/**
 * Inflate [ViewBinding] from [inflater].
 * If [this] is not attached to it's parent, it's hinted, that there should be a binding with this
 * as container! If this is attached to it's parent, root can be used directly.
 */
fun <B : ViewBinding> View.viewBinding(bindingInflater: (inflater: LayoutInflater) -> B): B =
    bindingInflater(LayoutInflater.from(context))
