/*
 * Binds AlarmModel to a storage table named alarms through ModelTable, which gets both its table
 * name and model class here.
 */
package unnamed;

import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;

public final class AlarmTable extends ModelTable {
    public AlarmTable(TorchProviderHolder torchProviderHolder) {
        super(torchProviderHolder);
    }

    @Override
    public final String getTableName() {
        return "alarms";
    }

    @Override
    public final Class getModelClass() {
        return AlarmModel.class;
    }
}
