/*
 * Fetches the custom report form fields for an id from the remote source. Each field is converted
 * to a CustomReportFormField with the injected mapper, and failures are returned unchanged.
 */
package cl.lorviria.panicbuttonandroid.app.data.repositories

import cl.lorviria.panicbuttonandroid.app.data.datasources.report.ReportCustomFormFieldsRemoteDataSource
import cl.lorviria.panicbuttonandroid.app.data.mapping.CustomFormFieldsMapper
import cl.lorviria.panicbuttonandroid.app.domain.entities.report.CustomReportFormField
import cl.lorviria.panicbuttonandroid.app.domain.repositories.ReportCustomFormFieldsRepository
import result.Result

internal class ReportCustomFormFieldsRepositoryImpl(
    private val remoteDataSource: ReportCustomFormFieldsRemoteDataSource,
    private val mapper: CustomFormFieldsMapper
) : ReportCustomFormFieldsRepository {

    override suspend fun getFor(id: Int) : Result<List<CustomReportFormField>?> {
        return when (val result = remoteDataSource.getFor(id)) {
            is Result.Success -> {
                // A null list from the remote source stays null instead of becoming empty, which
                // is why the result type is nullable.
                val fields = result.value?.map {
                    mapper.map(it)
                }

                Result.Success(fields)
            }
            is Result.Failure -> {
                result
            }
        }
    }

}
