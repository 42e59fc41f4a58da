/*
 * Loads the catalog for the booking model, then its products, and only then shows CatalogFragment;
 * catalog, products and cart are kept in public members. review posts the cart for a server review
 * and shows the items and total in a dialog. Confirming calls order, which adds the booking form's
 * field values and posts the final order. After an order, the cart and booking cache are cleared
 * and the whole back stack gives way to the order-complete screen.
 */
package de.zenvevan.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import de.zenvevan.R
import de.zenvevan.data.PostObject
import de.zenvevan.managers.BookingsManager
import de.zenvevan.managers.ShoppingCartManager
import de.zenvevan.presentation.components.model.BookingFormModel
import de.zenvevan.presentation.components.views.bookings.editableFields.FieldViewCreator
import de.zenvevan.presentation.fragments.CatalogFragment
import de.zenvevan.presentation.fragments.OrderCompleteFragment
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.webservice.response.BaseRestResponse
import de.zenvevan.services.webservice.response.ShoppingCartCatalogRestResponse
import de.zenvevan.services.webservice.response.ShoppingCartCreateOrderRestResponse
import de.zenvevan.services.webservice.response.ShoppingCartProductsRestResponse
import de.zenvevan.utils.Utils

/**
 * The shopping cart of a bookable content's catalog: the catalog's products, each with its
 * details, go into the cart; the server reviews the cart, and the order is placed with the
 * catalog's fields. The cart lives as long as the screen.
 */
class ShoppingCartActivity : BaseActivity() {

    /**
     * Must arrive through newIntent, because onCreate casts the extra without a check.
     */
    private lateinit var formModel: BookingFormModel
    private val manager = ShoppingCartManager()
    /**
     * Set when the catalog response arrives and null until then; review does nothing while it is
     * null.
     */
    var catalog: ShoppingCartCatalogRestResponse.Catalog? = null
        private set
    var products: List<ShoppingCartProductsRestResponse.Product> = emptyList()
        private set

    /** The quantity of each product in the cart, by its id. */
    val cart = LinkedHashMap<Long, Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.shopping_cart_activity)
        mActionBarConfigurator.setActionBarTitle(R.string.shopping_cart_title)
        formModel = intent.getSerializableExtra(EXTRA_FORM_MODEL) as BookingFormModel
        Utils.showLoadingDialog(this)
        manager.getShoppingCartCatalog(formModel, object : Handler<ShoppingCartCatalogRestResponse>(CallbackType.SHOPPING_CART_GET_CATALOG) {
            override fun handleSuccess(response: ShoppingCartCatalogRestResponse): Boolean {
                catalog = response.catalog
                // The products request starts only inside the catalog callback, because it needs
                // the catalog's id.
                manager.getShoppingCartProducts(response.catalog.id, object : Handler<ShoppingCartProductsRestResponse>(CallbackType.SHOPPING_CART_GET_PRODUCTS) {
                    override fun handleSuccess(response: ShoppingCartProductsRestResponse): Boolean {
                        products = response.products
                        // The first fragment is not put on the back stack, so back from it leaves
                        // the activity.
                        show(CatalogFragment(), false)
                        return false
                    }
                })
                return true
            }
        })
    }

    fun show(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.shopping_cart_content, fragment)
        // Only a back-stack entry lets back return to the fragment replaced here.
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Two decimals, then the currency, in the default locale: 12.5 with currency EUR gives 12.50
     * EUR, or 12,50 EUR where commas are used; without a catalog, only a space follows the number.
     */
    fun formatPrice(price: Double): String = String.format("%.2f %s", price, catalog?.currency ?: "")

    /**
     * Two post objects per cart entry, in the order products entered the cart: {7=2, 9=1} gives
     * products[] [id] 7, [quantity] 2, then [id] 9, [quantity] 1; an empty cart posts none.
     */
    private fun cartPostObjects() = ArrayList(cart.flatMap { (id, quantity) ->
        listOf(PostObject("products[]", "[id]", id.toString()), PostObject("products[]", "[quantity]", quantity.toString()))
    })

    /**
     * Has the server review the cart, shows the order it would make and places it once the user
     * agrees.
     */
    fun review(fieldViews: Map<String, FieldViewCreator.FieldView>) {
        // Nothing happens before the catalog has loaded.
        val catalogId = catalog?.id ?: return
        Utils.showLoadingDialog(this)
        manager.postShoppingCartReviewOrder(catalogId, cartPostObjects(), object : Handler<ShoppingCartCreateOrderRestResponse>(CallbackType.SHOPPING_CART_POST_REVIEW) {
            override fun handleSuccess(response: ShoppingCartCreateOrderRestResponse): Boolean {
                // One line per item, such as 2 × Title: 9.00 EUR; the message then adds the
                // formatted order total.
                val lines = response.order.items.joinToString("\n") { "${it.quantity} × ${it.title}: ${formatPrice(it.total)}" }
                AlertDialog.Builder(this@ShoppingCartActivity)
                    .setTitle(R.string.shopping_cart_review)
                    .setMessage(getString(R.string.shopping_cart_review_total, lines, formatPrice(response.order.total)))
                    .setPositiveButton(R.string.shopping_cart_order) { _, _ -> order(catalogId, fieldViews) }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
                return false
            }
        })
    }

    private fun order(catalogId: Long, fieldViews: Map<String, FieldViewCreator.FieldView>) {
        val params = HashMap<String, String>()
        val arrayParams = HashMap<String, ArrayList<String>>()
        for ((id, fieldView) in fieldViews) {
            // Multi-select fields go into arrayParams under an array key, e.g. field 5 becomes
            // order[fields][5][]; headers send nothing, and any other field becomes
            // order[fields][5] with its single value.
            when (fieldView.field.type) {
                FieldViewCreator.MULTIPLE_SELECT -> arrayParams["order[fields][$id][]"] = fieldView.multipleTypedValues
                FieldViewCreator.HEADER -> {}
                else -> params["order[fields][$id]"] = fieldView.typedValue
            }
        }
        Utils.showLoadingDialog(this)
        // A missing availability id is sent as 0, and the cart is posted again together with the
        // fields.
        manager.postShoppingCartOrder(formModel.availabilityId ?: 0, catalogId, params, arrayParams, cartPostObjects(),
            object : Handler<ShoppingCartCreateOrderRestResponse>(CallbackType.SHOPPING_CART_POST_ORDER) {
                override fun handleSuccess(response: ShoppingCartCreateOrderRestResponse): Boolean {
                    cart.clear()
                    BookingsManager.instance().clearCache()
                    // Popping every entry removes the cart's fragments, so back from the
                    // completion screen leaves the activity instead of returning to a cart that
                    // was just cleared.
                    supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    show(OrderCompleteFragment.newInstance(response.message, formatPrice(response.order.total)), false)
                    return false
                }
            })
    }

    /**
     * Base for this screen's requests: on error it hides the loading dialog before the common
     * error handling runs.
     */
    private abstract inner class Handler<T : BaseRestResponse>(callbackType: CallbackType) : BaseResponseHandler<T>(callbackType) {
        override fun onError(response: T, errorType: CustomErrorType) {
            Utils.hideLoadingDialog()
            super.onError(response, errorType)
        }
    }

    companion object {
        private const val EXTRA_FORM_MODEL = "extra.booking.form.model"

        @JvmStatic
        fun newIntent(context: Context, bookingFormModel: BookingFormModel): Intent =
                Intent(context, ShoppingCartActivity::class.java).putExtra(EXTRA_FORM_MODEL, bookingFormModel)
    }
}
