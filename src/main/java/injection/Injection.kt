package injection

import android.content.Context
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.parametersOf

/** Koin parameters of a definition made for a view: its context and an extra value. */
fun contextParameters(context: Context, extra: Any?): ParametersDefinition = { parametersOf(context, extra) }
