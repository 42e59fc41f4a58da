/*
 * Holds one nullable string per ratio and size variant of an image, each in its own column.
 */
package de.zenvevan.data

import com.activeandroid.annotation.Column
import java.io.Serializable

/**
 * Takes parent id, media type and subtype from MediaContent.
 */
class ImageSet: MediaContent(), Serializable {

    @Column(name = "one_to_one_S")
    var oneToOne_S: String? = null

    @Column(name = "one_to_one_M")
    var oneToOne_M: String? = null

    @Column(name = "two_to_one_L")
    var twoToOne_L: String? = null

    @Column(name = "two_to_one_XXL")
    var twoToOne_XXL: String? = null

    @Column(name = "three_to_one_L")
    var threeToOne_L: String? = null
}
