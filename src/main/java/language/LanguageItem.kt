package language

typealias LanguageItem = model.LanguageItem
