/*
 * Edits one cart line of the hosting ShoppingCartActivity: the product is found by the id in the
 * arguments, and the minus and plus buttons change a local quantity. Only the add button writes
 * that quantity into the activity's cart map, then pops this fragment off the back stack.
 */
package de.zenvevan.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.zenvevan.R
import de.zenvevan.presentation.ShoppingCartActivity

/**
 * A product of the catalog with the quantity to put into the cart, from none up to the most the
 * product allows; none takes it out of the cart.
 */
class ProductDetailsFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.product_details_fragment, container, false)
        val shoppingCart = requireActivity() as ShoppingCartActivity
        // The id must be among the activity's products; first throws NoSuchElementException
        // otherwise.
        val product = shoppingCart.products.first { it.id == requireArguments().getLong(EXTRA_PRODUCT_ID) }
        // A product not yet in the cart starts at 1.
        var quantity = shoppingCart.cart[product.id] ?: 1
        val quantityText = view.findViewById<TextView>(R.id.product_quantity)
        quantityText.text = quantity.toString()
        view.findViewById<TextView>(R.id.product_title).text = product.title
        view.findViewById<TextView>(R.id.product_description).text = product.description
        view.findViewById<TextView>(R.id.product_price).text = shoppingCart.formatPrice(product.price)
        view.findViewById<View>(R.id.product_quantity_minus).setOnClickListener {
            quantity = (quantity - 1).coerceAtLeast(0)
            quantityText.text = quantity.toString()
        }
        view.findViewById<View>(R.id.product_quantity_plus).setOnClickListener {
            // Capped at maxQuantity: with a maximum of 3, pressing plus at 3 leaves 3; minus
            // likewise stops at 0.
            quantity = (quantity + 1).coerceAtMost(product.maxQuantity)
            quantityText.text = quantity.toString()
        }
        view.findViewById<View>(R.id.product_add_button).setOnClickListener {
            // Zero removes the entry rather than storing 0.
            if (quantity > 0) shoppingCart.cart[product.id] = quantity else shoppingCart.cart.remove(product.id)
            parentFragmentManager.popBackStack()
        }
        return view
    }

    companion object {
        private const val EXTRA_PRODUCT_ID = "extra.product.id"

        fun newInstance(productId: Long) = ProductDetailsFragment().apply {
            arguments = Bundle().apply { putLong(EXTRA_PRODUCT_ID, productId) }
        }
    }
}
