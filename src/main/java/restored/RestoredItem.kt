package restored

typealias RestoredItem = model.RestoreModel
