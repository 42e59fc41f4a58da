/*
 * Builds the whole catalog screen once, in onCreateView, from the hosting ShoppingCartActivity's
 * catalog, products, cart and price format. Products become tappable rows, the cart becomes a
 * summary with a total, and each catalog field gets a view from FieldViewCreator. The review
 * button hands the field views to the activity.
 */
package de.zenvevan.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import de.zenvevan.R
import de.zenvevan.presentation.ShoppingCartActivity
import de.zenvevan.presentation.components.views.bookings.editableFields.FieldViewCreator

/**
 * A catalog of the shopping cart: its products, the cart with its total and the fields of the
 * order. A product opens its details; an empty cart can't be reviewed.
 */
class CatalogFragment : BaseFragment() {

    /**
     * Keyed by fieldId, in catalog order. If a fieldId repeats, only the last view is kept.
     */
    private val fieldViews = LinkedHashMap<String, FieldViewCreator.FieldView>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.catalog_fragment, container, false)
        val shoppingCart = requireActivity() as ShoppingCartActivity
        // Without a catalog, the bare layout is returned.
        val catalog = shoppingCart.catalog ?: return view
        view.findViewById<TextView>(R.id.catalog_title).text = catalog.title
        view.findViewById<TextView>(R.id.catalog_description).text = catalog.description

        val productsLayout = view.findViewById<LinearLayout>(R.id.catalog_products_layout)
        for (product in shoppingCart.products) {
            val row = inflater.inflate(android.R.layout.simple_list_item_2, productsLayout, false)
            row.findViewById<TextView>(android.R.id.text1).text = product.title
            row.findViewById<TextView>(android.R.id.text2).text = shoppingCart.formatPrice(product.price)
            row.setOnClickListener { shoppingCart.show(ProductDetailsFragment.newInstance(product.id), true) }
            productsLayout.addView(row)
        }

        val fieldsLayout = view.findViewById<LinearLayout>(R.id.catalog_fields_layout)
        // The cart is shown as it stands when the view is made. A later change appears only after
        // the view is created again.
        val cartView = inflater.inflate(R.layout.field_shopping_cart, fieldsLayout, false)
        // Cart entries whose id matches no product are left out of both the lines and the total.
        val items = shoppingCart.cart.mapNotNull { (id, quantity) ->
            shoppingCart.products.firstOrNull { it.id == id }?.let { quantity to it }
        }
        cartView.findViewById<TextView>(R.id.shopping_cart_items).text =
            items.joinToString("\n") { (quantity, product) -> "$quantity × ${product.title}" }.ifEmpty { getString(R.string.shopping_cart_empty) }
        cartView.findViewById<TextView>(R.id.shopping_cart_total).text =
            shoppingCart.formatPrice(items.sumOf { (quantity, product) -> quantity * product.price })
        fieldsLayout.addView(cartView)
        val creator = FieldViewCreator(requireContext())
        catalog.fields.forEach { fieldViews[it.fieldId] = creator.create(it, fieldsLayout) }

        view.findViewById<View>(R.id.catalog_review_button).setOnClickListener { shoppingCart.review(fieldViews) }
        return view
    }
}
