package app.atom

/**
 * What mapping a block's data needs at run time: [baseUrl], the address of the page, against which
 * relative URLs are resolved.
 */
class RuntimeParameters(val baseUrl: String)
