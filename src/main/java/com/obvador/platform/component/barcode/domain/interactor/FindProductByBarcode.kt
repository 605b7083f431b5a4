package com.obvador.platform.component.barcode.domain.interactor

import com.obvador.platform.component.barcode.data.repository.BarcodeRepository
import com.obvador.platform.component.product.domain.model.ProductDetailIds
import io.reactivex.Single

/** The product that a scanned or typed code belongs to; blanks around the code are dropped. */
open class FindProductByBarcode(private val repository: BarcodeRepository) {
    open operator fun invoke(code: String): Single<List<ProductDetailIds>> = repository.findProducts(code.trim())
}
