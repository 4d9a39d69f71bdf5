/*
 * Concrete QueryParser that uses the inherited parsing unchanged.
 */
package app.url.impl

import app.url.QueryParser

class DefaultQueryParser : QueryParser()
